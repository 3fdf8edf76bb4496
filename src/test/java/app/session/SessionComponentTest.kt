/*
 * Checks that the session held by the application's initializer use case is already started once
 * the main looper drains, that a session_start event reaches the events endpoint within the
 * eventually window, and that stop ends the session.
 */
package app.session

import android.os.Looper
import com.belronex.passengerapp.AppTest
import com.belronex.passengerapp.PassengerAppApplication
import com.belronex.passengerapp.eventually
import com.belronex.passengerapp.standIn
import datadog.InitializeDatadogUseCase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SessionComponentTest : AppTest() {
    @Test
    fun theStartsSessionReachesTheIntakeAndStops() {
        shadowOf(Looper.getMainLooper()).idle()
        val session = ((component.application as PassengerAppApplication).initializeDatadogUseCase as InitializeDatadogUseCase).session
        assertTrue(session.isStarted())

        assertTrue(eventually { standIn("sdk/v1/events").contains("\"name\":\"session_start\"") })
        session.stop()
        assertFalse(session.isStarted())
    }
}
