/*
 * Calls onBackFromPaymentAuthorizationOnPreAuthError on the held BookingScreen and suspends until
 * it finishes, so callers need a coroutine.
 */
package app.booking.bridge

import app.intents.BookingScreen

class OnPreAuthErrorAction(private val receiver: BookingScreen) : suspend () -> Unit {
    override suspend fun invoke() {
        receiver.onBackFromPaymentAuthorizationOnPreAuthError()
    }
}
