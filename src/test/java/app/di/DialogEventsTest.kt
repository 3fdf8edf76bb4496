/*
 * Checks that dialog events expose their dismiss callbacks, titles and message resources through
 * the base types the dialogs read.
 */
package app.di

import com.belronex.klmtaxis.R
import com.belronex.passengerapp.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DialogEventsTest : AppTest() {
    @Test
    fun errorDialogEventReadsTheOverriddenDismissCallback() {
        val dismissed = mutableListOf<String>()
        val events: List<ErrorDialogEvent> = listOf(
            PairingServiceErrorEvent { dismissed += "service" },
            CorporationDoesNotExistError { dismissed += "corporation" },
            ErrorMessage { dismissed += "generic" }
        )
        // Each callback is invoked through the ErrorDialogEvent type in list order, so the
        // recorded order matches the list.
        events.forEach { it.onDismiss?.invoke() }
        assertEquals(listOf("service", "corporation", "generic"), dismissed)
        // An event with no callback reports null.
        assertNull(DuplicatedPrebookError.onDismiss)
    }

    @Test
    fun errorDialogTextsReachTheFieldsTheLoadingDialogReads() {
        val event: DialogEvent = PairingPaymentErrorEvent()
        assertEquals(R.string.pair_pay_payment_error_title, event.title)
        assertEquals(R.string.pair_pay_payment_error_description, event.message)
        // A blank event has no title.
        assertNull(BlankErrorEvent.title)
    }
}
