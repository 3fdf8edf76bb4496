package uistate

import app.di.ErrorDialogEvent
import com.belronex.klmtaxis.R

/** The cancel confirmation: its title, the message with the fee, confirming, and the call for when it is shown. */
class ConfirmDialog(val title: String, val message: String, val onConfirm: () -> Unit, val onShown: () -> Unit)

/** The loading dialog while a cancel request runs. */
typealias CancelInProgressEvent = app.di.LoadingEvent

/** The booking was cancelled already (BOOKING-COMMAND-82). */
object CancelSuccess

/** The backend refused the cancellation. */
class CancelError : ErrorDialogEvent(R.string.elnoVia_dialog_title_cancel, R.string.elnoVia_cancel_error)
