/*
 * Common contract for use cases that apply a chosen payment method.
 */
package app.payment

import paymentmethod.PaymentMethod
import result.PaymentMethodDeleteResult

interface SetPaymentMethodUseCase {
    suspend fun setPaymentMethod(paymentMethod: PaymentMethod): PaymentMethodDeleteResult
}
