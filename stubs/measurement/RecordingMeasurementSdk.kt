/**
 * Stand-in for Google Analytics' measurement service, which can't be reached here (the real
 * AppMeasurementSdk hands every call to it through Google Play services). The forwarder holds an
 * AppMeasurementSdk, so this is one: it keeps, in order, what is logged while measurement is on.
 */
package measurement

import android.os.Bundle
import com.google.android.gms.measurement.api.AppMeasurementSdk
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class RecordingMeasurementSdk(enabled: Boolean) : AppMeasurementSdk(null) {
    @Volatile
    var measuring = enabled
        private set

    /** Origin, name and parameters of each event. */
    val events = CopyOnWriteArrayList<Triple<String, String, Bundle?>>()
    val userProperties = ConcurrentHashMap<String, Any>()

    override fun logEvent(origin: String, name: String, params: Bundle?) {
        if (measuring) events += Triple(origin, name, params)
    }

    override fun setUserProperty(origin: String, name: String, value: Any) {
        // The origin argument is dropped here, though the real AppMeasurementSdk passes it on with
        // the name and value.
        if (measuring) userProperties[name] = value
    }

    override fun setMeasurementEnabled(enabled: Boolean) {
        measuring = enabled
    }
}
