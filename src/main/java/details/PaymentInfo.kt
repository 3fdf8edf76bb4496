/*
 * Lets details code use summary.PaymentSummary under the name PaymentInfo.
 */
package details

typealias PaymentInfo = summary.PaymentSummary
