/*
 * Short names in this package for the two result classes.
 */
package result

typealias CardLookupResult<T> = results.CardLookupResult<T>
typealias PaymentMethodDeleteResult = results.PaymentMethodDeleteResult
