package app.session

import android.os.Looper
import com.belronex.passengerapp.AppTest
import com.belronex.passengerapp.PassengerAppApplication
import datadog.InitializeDatadogUseCase
import httpclient.HttpClient
import okhttp3.OkHttpClient
import okhttp3.Request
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

        val intake = Request.Builder().url(System.getProperty(HttpClient.LOCAL_BACKEND) + "sdk/v1/events").build()
        assertTrue((1..100).any {
            Thread.sleep(100)
            OkHttpClient().newCall(intake).execute().body!!.string().contains("\"name\":\"session_start\"")
        })
        session.stop()
        assertFalse(session.isStarted())
    }
}
