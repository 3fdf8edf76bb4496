/*
 * Checks that the flow starter launches an activity named by class name, with the clear-top flag
 * when asked. It must also throw for a flow that does not exist.
 */
package app.intents

import android.content.Intent
import booking.BookingActivity
import booking.components
import com.belronex.passengerapp.AppTest
import exceptions.FlowNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class FlowLauncherTest : AppTest() {
    @Test
    fun aFlowStartsItsActivityByClassNameAndAnUnknownOneIsReported() {
        val activity = Robolectric.buildActivity(BookingActivity::class.java).setup().get()
        val flows = activity.components.flowStarter
        flows.startFlow(FlowRequest(BookingActivity::class.java.name, clearTop = true), null)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BookingActivity::class.java.name, started.component!!.className)
        // The flags must equal clear-top exactly, so no other flag may be added.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.flags)

        // An unknown flow name raises FlowNotFoundException.
        assertThrows(FlowNotFoundException::class.java) { flows.startFlow(FlowRequest("support.SupportActivity"), null) }
    }
}
