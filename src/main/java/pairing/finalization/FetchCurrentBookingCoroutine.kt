/*
 * Fetches the current booking from the pairing repository and maps it to view-model state. Success
 * posts a dialog state and then a four-field payment summary. Error and Failure both post an error
 * dialog whose action clears the error state and retries on the IO dispatcher. Updates use
 * postValue, so this can run off the main thread.
 */
package pairing.finalization

import androidx.lifecycle.viewModelScope
import booking.CurrentBookingResult
import common.FieldValue
import common.getFormattedString
import common.getString
import common.spanRange
import com.belronex.klmtaxis.R
import dialog.ErrorDialogConfig
import event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.formatDescription
import summary.PaymentSummary

internal suspend fun PairingFinalizationViewModelImpl.fetchCurrentBookingCoroutine() {
    when (val result = pairingRepository.getCurrentBooking()) {
        is CurrentBookingResult.Success -> {
            result.value.let { booking ->
                val driverPhotoUrl = booking.driver?.photoUrl
                val pairedText = getString(R.string.pair_pay_offer_driver_card_paired_input)
                val vehicleDescription = booking.vehicle?.formatDescription(getApplication())
                // With no driver name, driverInfo falls back to the plain vehicle description, or
                // to null if that is missing too. The styled span covers indices 0 until
                // name.length, so a name of three characters styles the first three characters.
                val driverName = booking.driver?.name
                // The driver name is styled; it is combined with the vehicle description when one is available
                val driverInfo: CharSequence? = driverName?.let { name ->
                    vehicleDescription?.let { description ->
                        spanRange(
                            getFormattedString(R.string.pairing_full_driver_info_format, name, description),
                            0,
                            name.length,
                        )
                    } ?: spanRange(name, 0, name.length)
                } ?: vehicleDescription
                dialogState.postValue(
                    BookingDialogState(
                        driverPhotoUrl,
                        pairedText,
                        driverInfo,
                    )
                )
                val vehicle = booking.vehicle
                val driver = booking.driver
                // Each FieldValue flag is true only for a non-null, non-empty value, so a booking
                // without a vehicle or driver yields four null fields flagged false.
                paymentDetails.postValue(
                    PaymentSummary(
                        FieldValue(vehicle?.registration, !vehicle?.registration.isNullOrEmpty()),
                        FieldValue(driver?.badgeNumber, !driver?.badgeNumber.isNullOrEmpty()),
                        FieldValue(vehicle?.make, !vehicle?.make.isNullOrEmpty()),
                        FieldValue(vehicle?.model, !vehicle?.model.isNullOrEmpty()),
                    )
                )
            }
        }
        is CurrentBookingResult.Error, is CurrentBookingResult.Failure -> {
            navigationEvents.postValue(
                Event(
                    ErrorDialogConfig(action = {
                        clearErrorState()
                        viewModelScope.launch(Dispatchers.IO) {
                            // Runs from the dialog action after clearErrorState, in a new IO
                            // coroutine in viewModelScope.
                            fetchCurrentBookingInnerCoroutine()
                        }
                    })
                )
            )
        }
    }
}
