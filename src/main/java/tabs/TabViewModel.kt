/*
 * Loads one filtered booking list from the passenger API and publishes it as text lines through
 * LiveData.
 */
package tabs

import androidx.lifecycle.MutableLiveData
import passengerapi.PassengerApi

/** A history tab's rides: those the backend lists under [filter], one line each ("from → to"). */
class TabViewModel(private val api: PassengerApi, private val filter: String) {
    val rides = MutableLiveData<List<String>>()

    /**
     * A thrown call or a missing body posts an empty list, and a missing address becomes empty
     * text, so a ride with no origin reads " → B".
     */
    suspend fun load() = rides.postValue(
        runCatching { api.getBookings(filter).body() }.getOrNull().orEmpty().map { "${it.origin?.address.orEmpty()} → ${it.destination?.address.orEmpty()}" }
    )
}
