/*
 * Checks a payment method before it is used; anything that is not a DomainCard passes.
 */
package validation

import com.belronex.core.domain.model.payment.DomainCard
import errors.DataError
import java.time.YearMonth
import payment.PaymentMethod
import results.PaymentMethodDeleteResult

/** Whether a payment method can still pay: a card must be valid and not expired. */
class CardResolver {
    fun validate(method: PaymentMethod): PaymentMethodDeleteResult {
        val card = method as? DomainCard ?: return PaymentMethodDeleteResult.Success
        // Expiry is compared by month, so a card stays usable through its whole expiry month; a
        // missing year or month never counts as expired.
        val expired = card.expYear != null && card.expMonth != null && YearMonth.of(card.expYear, card.expMonth) < YearMonth.now()
        return if (card.isValid && !expired) PaymentMethodDeleteResult.Success else PaymentMethodDeleteResult.Failure(DataError("The card can't pay"))
    }
}
