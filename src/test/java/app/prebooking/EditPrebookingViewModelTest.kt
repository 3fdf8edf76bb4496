/*
 * Walks a pre-booking end to end through the offers, pre-book, details and edit screens, driving
 * Robolectric's shadowed date, time and confirmation dialogs. Each UI step is followed by idle or
 * await, because the screens and their backend calls finish on the main looper. The booking is
 * then checked in the booking repository and through the passenger API's scheduled and past lists.
 */
package app.prebooking

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.CalendarContract
import app.offer.offer
import app.offer.openOffers
import app.prebook.PreBookFragment
import booking.await
import booking.components
import booking.idle
import booking.screen
import com.belronex.passengerapp.AppTest
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

class EditPrebookingViewModelTest : AppTest() {
    /**
     * Resolved on each access, so it uses whatever component AppTest holds at the moment of the
     * call.
     */
    private val api get() = component.passengerApi.service

    /**
     * Presses the positive button of whichever dialog opened last; the date picker, time picker
     * and cancellation dialogs all go through it.
     */
    private fun clickOk() = ShadowDialog.getLatestDialog().let { (it as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }

    @Test
    fun aPreBookingIsScheduledEditedAddedToTheCalendarAndCancelledWithItsFee() {
        val (activity, offers) = openOffers()
        offers.schedule.value!!.onClick()
        await { activity.screen is PreBookFragment }
        val picker = (activity.screen as PreBookFragment).viewModel
        // Seconds and nanos are zeroed because the pickers set only day, hour and minute, so the
        // booking's time can equal this value exactly. Being 45 minutes ahead keeps it in the
        // future.
        val pickup = ZonedDateTime.now().plusMinutes(45).withSecond(0).withNano(0)
        picker.pickDay()
        idle()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).updateDate(pickup.year, pickup.monthValue - 1, pickup.dayOfMonth)
        clickOk()
        picker.pickTime()
        idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).updateTime(pickup.hour, pickup.minute)
        clickOk()
        idle()
        picker.confirm()
        // The pre-book screen closing is not enough on its own; the schedule text leaving "Now"
        // and the book button enabling show that the chosen time has been applied.
        await { activity.screen !is PreBookFragment && offers.schedule.value!!.text != "Now" && offers.bookButton.value!!.isEnabled }
        assertEquals(pickup.toInstant(), component.bookingRepository.getBooking().elnoViaState.pickupTime!!.toInstant())

        offers.offer("Taxi").onClick()
        await { offers.offer("Taxi").isSelected }
        offers.bookButton.value!!.onClick()
        await { activity.screen is PrebookingDetailsFragment }
        val details = (activity.screen as PrebookingDetailsFragment).viewModel
        await { details.summaryState.value != null }
        val calendar = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
        // Registering a resolver gives the insert intent an activity to resolve to, so the
        // calendar button starts it and the started intent can be read back.
        shadowOf(activity.packageManager).addResolveInfoForIntent(calendar, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "calendar" } })
        details.calendarButtonState.value!!.onClick()
        val event = shadowOf(activity).nextStartedActivity
        assertEquals("Taxi to Rijksmuseum, Museumstraat 1, Amsterdam", event.getStringExtra("title"))
        // The calendar begin time is in milliseconds, so the pickup's epoch seconds are multiplied
        // by 1000.
        assertEquals(pickup.toEpochSecond() * 1000, event.getLongExtra("beginTime", 0))
        assertEquals("Dam Square, Dam, Amsterdam", event.getStringExtra("eventLocation"))

        details.editButtonState.value!!.onClick()
        await { activity.screen is EditPrebookingFragment }
        val edit = activity.components.editPrebookingViewModel
        await { edit.fields.value?.size == 2 }
        edit.addStopButton.onClick()
        await { edit.focusedField.value != null }
        edit.search("Vondelpark")
        await { edit.suggestions.value.orEmpty().isNotEmpty() }
        // Invoking the action directly selects the first suggestion by its id, as tapping it
        // would. The edit counts as saved once the scheduled booking on the server has one
        // waypoint.
        SelectAddressAction(edit, edit.suggestions.value!!.first().id!!)()
        await { runBlocking { api.getBookings("scheduled").body()!!.single().waypoints.orEmpty().size } == 1 }

        edit.cancelButton.onClick()
        idle()
        // The fee is shown in the dialog before confirming; after OK, the booking appears in the
        // past list.
        assertEquals("Cancelling now costs €5.00.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        clickOk()
        await { runBlocking { api.getBookings("past").body()!!.size } == 1 }
    }
}
