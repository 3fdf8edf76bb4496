/*
 * Sends one exception through the Sentry SDK as the app set it up, then finds the resulting event
 * in the backend's intake by its id. It checks the event's type, message, environment and release,
 * and that no IP address was attached to the user.
 */
package crashreporting

import app.di.AppComponentImpl
import backend.SENTRY_PROJECT
import backend.SentryEvent
import booking.idle
import com.belronex.passengerapp.AppTest
import com.belronex.passengerapp.eventually
import com.belronex.passengerapp.standIn
import http.CallFactories
import io.sentry.Sentry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CrashReportingTest : AppTest() {
    @Test
    fun aCapturedExceptionReachesTheIntakeWithTheAppsEnvironmentAndReleaseAndNoIpAddress() {
        idle()
        // captureException returns the event id, which picks this event out of all the stored
        // ones.
        val id = Sentry.captureException(IllegalStateException("No fare for this route")).toString()

        var event: SentryEvent? = null
        assertTrue(eventually {
            // Each poll fetches every stored event for the project again and searches them.
            event = CallFactories.gson.fromJson(standIn("api/$SENTRY_PROJECT/events"), Array<SentryEvent>::class.java).find { it.eventId == id }
            event != null
        })
        assertEquals("IllegalStateException", event!!.type)
        assertEquals("No fare for this route", event!!.message)
        assertEquals(AppComponentImpl.ENVIRONMENT, event!!.environment)
        assertEquals("1.0", event!!.release)
        assertNull(event!!.user?.get("ip_address"))
    }
}
