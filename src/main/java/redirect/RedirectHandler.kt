/*
 * CardRedirect starts a card's 3-D Secure challenge from a fragment, and RedirectHandler turns the
 * activity result that comes back into a PaymentMethodDeleteResult.
 */
package redirect

import android.content.Intent
import androidx.fragment.app.Fragment
import errors.DomainError
import results.PaymentMethodDeleteResult
import threeds.ThreeDSecureChallenge

/** A saved card whose 3-D Secure confirmation the add-card screen starts. */
class CardRedirect(val cardId: String) {
    fun start(fragment: Fragment) = ThreeDSecureChallenge.start(fragment, cardId)
}

/**
 * Reads a card's 3-D Secure confirmation from an activity result: Idle for another request,
 * Success when the confirmation is for [execute]'s card, Failure when it was left or failed.
 */
class RedirectHandler {
    fun execute(cardId: String?, requestCode: Int, data: Intent?): PaymentMethodDeleteResult = when {
        // The request code is checked first, so another screen's result is Idle even when it
        // carries a matching card id.
        requestCode != ThreeDSecureChallenge.REQUEST_CODE -> PaymentMethodDeleteResult.Idle
        // A null cardId, missing data or a result for a different card all fall through to
        // Failure.
        cardId != null && data?.getStringExtra(ThreeDSecureChallenge.EXTRA_CARD_ID) == cardId -> PaymentMethodDeleteResult.Success
        else -> PaymentMethodDeleteResult.Failure(DomainError("The card was not confirmed"))
    }
}
