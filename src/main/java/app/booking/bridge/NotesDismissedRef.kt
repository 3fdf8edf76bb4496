/*
 * Binds a receiver to BookingScreen.onNotesDismissed as a zero-argument function value for callers
 * that take Function0.
 */
package app.booking.bridge

import app.intents.BookingScreen
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `BookingScreen::onNotesDismissed`;
 * receiver = the active `BookingScreen`.
 */
internal class NotesDismissedRef(
    receiver: Any?,
) : FunctionReferenceImpl(
        0,
        receiver,
        BookingScreen::class.java,
        "onNotesDismissed",
        "onNotesDismissed()V",
        0,
    ),
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * The receiver is typed Any?, so null or a non-BookingScreen fails here; otherwise Unit comes
     * back.
     */
    override fun invoke(): Any? = (receiver as BookingScreen).onNotesDismissed()
}
