/*
 * Cancels the held booking. After beginCancel, a known booking id shows progress while
 * cancelBookingRemote runs on a background coroutine, and the completion handler hides progress
 * however the job ends, including cancellation. A booking without an id posts an error instead.
 */
package app.prebooking

import androidx.lifecycle.viewModelScope
import app.di.ErrorMessage
import com.belronex.passengerapp.presentation.common.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CancelBookingRef(private val receiver: EditPrebookingViewModel) : () -> Unit {
    override fun invoke() {
        receiver.beginCancel()
        val bookingId = receiver.booking?.bookingId
        if (bookingId != null) {
            receiver.progressState.postValue(true)
            val job = receiver.viewModelScope.launch(Dispatchers.Default) {
                cancelBookingRemote(receiver, bookingId)
            }
            job.invokeOnCompletion {
                receiver.progressState.postValue(false)
            }
        } else {
            receiver.errorState.postValue(
                Resource(
                    ErrorMessage()
                )
            )
        }
    }
}
