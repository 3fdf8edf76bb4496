/*
 * Drives the flight-info screen through its view model on a Robolectric-started home activity. A
 * pickup a day ahead is stored first, and the screen is opened with the offer flag set. The test
 * then types flight numbers, picks a time in the dialog and presses save. The saved flight info is
 * read back from the booking repository.
 */
package caltarix

import android.app.TimePickerDialog
import android.content.DialogInterface
import androidx.core.os.bundleOf
import app.offer.OfferFragment
import booking.await
import booking.idle
import booking.openHome
import booking.screen
import com.belronex.passengerapp.AppTest
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import ride.RideTrackingState

class CaltaRixViewModelTest : AppTest() {
    @Test
    fun anInvalidFlightNumberKeepsSaveDisabledAndAValidOneIsSavedWithThePickedTime() {
        val pickup = ZonedDateTime.now().plusDays(1)
        // The stored pickup supplies the date of the arrival time, and the picked 14:35 is
        // combined with it.
        component.bookingRepository.update(RideTrackingState(pickupTime = pickup))
        val activity = openHome()
        activity.goToFlightInfo(bundleOf(OfferFragment.FLIGHT_OF_OFFER to true))
        idle()
        val flight = (activity.screen as CaltaRixFragment).viewModel
        idle()
        // Two characters leave the number invalid, so save stays disabled.
        flight.flightNumberInput.value.onInputChanged("12")
        assertFalse(flight.saveButtonState.value!!.isEnabled)
        flight.flightNumberInput.value.onInputChanged("kl1234")
        // Lowercase input comes back uppercased.
        assertEquals("KL1234", flight.flightNumberInput.value.value)

        flight.timeInput.value.onClick!!()
        idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(14, 35) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        flight.saveButtonState.value!!.apply { assert(isEnabled) }.onClick()
        // Saving reaches the repository asynchronously, so the test waits for flight info to
        // appear before reading it.
        await { component.bookingRepository.getBooking().elnoViaState.flightInfo != null }
        val saved = component.bookingRepository.getBooking().elnoViaState.flightInfo!!
        assertEquals("KL1234", saved.number)
        assertEquals(pickup.toLocalDate().atTime(14, 35), saved.arrivalTime!!.toLocalDateTime())
    }
}
