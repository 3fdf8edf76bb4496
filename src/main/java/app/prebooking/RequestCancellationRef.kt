/*
 * Posts a confirmation dialog for cancelling the booking. Its text quotes the formatted
 * cancellation fee when the booking's pricing has one, and uses the plain cancellation text
 * otherwise. Confirming runs CancelBookingRef and declining runs the view model's
 * DismissCancelRef.
 */
package app.prebooking

import app.di.ConfirmationDialog
import com.belronex.klmtaxis.R
import com.belronex.passengerapp.presentation.common.Resource

class RequestCancellationRef(private val receiver: EditPrebookingViewModel) : () -> Unit {
    override fun invoke() {
        receiver.resetDialogState()
        val booking = receiver.booking
        // A null at any step, such as no booking or no pricing, selects the message without a fee.
        val cancellationFees = booking?.bookingPricing?.cancellationFees?.toDouble()
        val formattedFee = cancellationFees?.let {
            receiver.currencyFormatter.format(
                it,
            )
        }
        val confirmationDialog =

            app.di.ConfirmationDialog(
                receiver.getString(R.string.preBookConfirmation_dialog_title_cancel),
                if (formattedFee != null)
                    receiver.getString(R.string.cancel_fees_cancel_popup, formattedFee)
                else
                    receiver.getString(R.string.preBookConfirmation_dialog_text_cancel),
                CancelBookingRef(receiver),
                receiver.DismissCancelRef(),
            )
        receiver.dialogState.postValue(Resource(confirmationDialog))
    }
}
