/*
 * Short names in this package for the payment types and the payment method repository, which are
 * declared elsewhere.
 */
package payments

typealias PaymentMethod = payment.PaymentMethod
typealias CashPayment = payment.CashPayment
typealias BusinessInvoice = payment.BusinessInvoice
typealias GooglePay = payment.GooglePay
typealias ApplePay = payment.ApplePay
typealias AccountType = payment.AccountType
typealias PaymentMethodRepository = repository.PaymentMethodRepository
