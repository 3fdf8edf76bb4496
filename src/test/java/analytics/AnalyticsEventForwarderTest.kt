/*
 * Checks that tracked events reach the recording measurement SDK only after data collection is
 * enabled. Also checks how the forwarder filters events, parameters and user properties by origin
 * and name.
 */
package analytics

import android.os.Bundle
import com.belronex.passengerapp.AppTest
import measurement.RecordingMeasurementSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AnalyticsEventForwarderTest : AppTest() {
    private object RideBooked : AnalyticsEvent
    private object FirstOpen : AnalyticsEvent {
        override val name = "first_open"
    }

    @Test
    fun trackedEventsReachTheMeasurementSdkOnlyWithConsentAndReservedOnesAreDropped() {
        val track = component.trackAnalyticsEventUseCase
        // Both casts assume the test component wires an AnalyticsEventForwarder over a
        // RecordingMeasurementSdk.
        val sdk = (component.eventSink as AnalyticsEventForwarder).measurementSdk as RecordingMeasurementSdk

        // Data collection is still off, so this event must not be recorded.
        track(RideBooked)
        assertTrue(sdk.events.isEmpty())
        component.firebaseApp.setDataCollectionDefaultEnabled(true)
        track(RideBooked)
        // A reserved name such as first_open is dropped even with consent, and the RideBooked
        // entry shows that the default event name is the object's name.
        track(FirstOpen)
        assertEquals(listOf("app" to "RideBooked"), sdk.events.map { it.first to it.second })
    }

    @Test
    fun campaignsAreTaggedByOriginAndForeignOriginsParamsAndPropertiesAreDropped() {
        val sdk = RecordingMeasurementSdk(true)
        val forwarder = AnalyticsEventForwarder(sdk)
        val campaign = Bundle()

        forwarder.logEvent("fcm", "_cmp", campaign)
        forwarder.logEvent("frc", "_cmp", Bundle())
        forwarder.logEvent("ads", "ride", Bundle())
        // Per the assertions below, this app event carrying _r is not recorded, while the clx _ae
        // event logged with an empty bundle is recorded with _r set to 1.
        forwarder.logEvent("app", "ride", Bundle().apply { putLong("_r", 2) })
        forwarder.logEvent("clx", "_ae", Bundle())
        forwarder.setUserProperty("fiam", "_ln", "n1")
        forwarder.setUserProperty("frc", "_ln", "n2")
        forwarder.setUserProperty("app", "firebase_id", "x")
        forwarder.setUserProperty("app", "seat", "front")

        assertEquals(listOf("_cmp", "_ae"), sdk.events.map { it.second })
        assertEquals("fcm_integration", campaign.getString("_cis"))
        assertEquals(1L, sdk.events.last().third!!.getLong("_r"))
        assertEquals(mapOf("_ln" to "n1", "seat" to "front"), sdk.userProperties)
    }
}
