/*
 * Saves a payment method as the default card when the helpers allow it and returns the setter's
 * result. Otherwise it returns an error result without calling the setter.
 */
package app.payment

import androidx.fragment.app.PaymentMethodHelpers
import errors.PaymentError
import paymentmethod.PaymentMethod
import results.PaymentMethodDeleteResult
import usecase.PaymentMethodSetter

class SetDefaultPaymentMethodUseCase(private val paymentMethodSetter: PaymentMethodSetter) : SetPaymentMethodUseCase {
    override suspend fun setPaymentMethod(paymentMethod: PaymentMethod): PaymentMethodDeleteResult {
        if (PaymentMethodHelpers.canBeDefault(paymentMethod))
            return paymentMethodSetter.setPaymentMethod(PaymentMethodHelpers.asSavedCard(paymentMethod))

        return PaymentMethodDeleteResult.Error(PaymentError("Payment method cannot be set set default."))
    }
}
