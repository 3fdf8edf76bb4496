/*
 * Lets dp code use results.CardLookupResult under its own package.
 */
package dp

typealias CardLookupResult<T> = results.CardLookupResult<T>
