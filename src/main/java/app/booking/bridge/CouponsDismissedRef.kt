/*
 * Binds a receiver to BookingScreen.onCouponsDismissed so the call can be passed around as a
 * zero-argument function value.
 */
package app.booking.bridge

import app.intents.BookingScreen
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `BookingScreen::onCouponsDismissed`;
 * receiver = `BookingScreen`.
 */
internal class CouponsDismissedRef(
    receiver: Any?,
) : FunctionReferenceImpl(
        0,
        receiver,
        BookingScreen::class.java,
        "onCouponsDismissed",
        "onCouponsDismissed()V",
        0,
    ),
    Function0<Any?> {
    /**
     * The void target gives Unit; a non-BookingScreen receiver fails at the cast.
     */
    override fun invoke(): Any? = (receiver as BookingScreen).onCouponsDismissed()
}
