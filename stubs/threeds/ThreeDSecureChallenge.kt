/**
 * Stand-in for Stripe's 3-D Secure confirmation of a new card (Stripe's servers and challenge
 * screen can't be reached here): instead of opening the challenge, it answers at once with the
 * card id that the stand-in backend gave the saved card, under Stripe's request code, to the
 * fragment's onActivityResult, as the challenge activity's result would arrive.
 */
package threeds

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

object ThreeDSecureChallenge {
    const val REQUEST_CODE = 50001
    const val EXTRA_CARD_ID = "card_id"

    @Suppress("DEPRECATION")
    fun start(fragment: Fragment, cardId: String) {
        Handler(Looper.getMainLooper()).post {
            fragment.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, Intent().putExtra(EXTRA_CARD_ID, cardId))
        }
    }
}
