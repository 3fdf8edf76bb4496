/*
 * Defines the events that view models send to screens. DialogEvent carries optional
 * string-resource ids. ErrorDialogEvent adds a dismiss callback. LoadingEvent and SavingEvent are
 * singletons with no text, so a dialog showing them gets a null title and message. FeedbackEvent
 * and ConfirmationDialog do not extend DialogEvent, so they cannot go where a DialogEvent is
 * expected.
 */
package app.di

import com.belronex.klmtaxis.R

/**
 * Base of the events that the loading and error dialogs show: an optional title and message
 * (string resources).
 */
open class DialogEvent(@JvmField val title: Int? = null, @JvmField val message: Int? = null)

/**
 * An error dialog. onDismiss is open: a subclass that overrides it is read through it, so the
 * dialog always runs the subclass's callback.
 */
open class ErrorDialogEvent(
    title: Int,
    message: Int,
    open val onDismiss: (() -> Unit)? = null
) : DialogEvent(title, message)

/** A short confirmation shown with an icon (drawable resource) and a message. */
open class FeedbackEvent(val icon: Int, val message: Int)

/** Shows the loading dialog. */
object LoadingEvent : DialogEvent()

/** Shows the loading dialog while a save runs. */
object SavingEvent : DialogEvent()

/** The generic error dialog; onDismiss runs when it is closed. */
class ErrorMessage(onDismiss: (() -> Unit)? = null) :
    ErrorDialogEvent(R.string.generic_error_title, R.string.generic_error_message, onDismiss)

/**
 * These four names are aliases, not subclasses, so a type check against any of them matches every
 * ErrorMessage.
 */
typealias ErrorEvent = ErrorMessage
typealias ErrorDialog = ErrorMessage
typealias ErrorState = ErrorMessage
typealias SaveError = ErrorMessage

/** Saving a favourite failed. */
object FavouriteSaveError : ErrorDialogEvent(
    title = R.string.favourite_dialog_title_save,
    message = R.string.favourite_save_failure_message
)

/** Asks the user to confirm: confirming runs onConfirm, dismissing runs onDismiss. */
class ConfirmationDialog(
    val title: String,
    val message: String,
    val onConfirm: () -> Unit,
    val onDismiss: () -> Unit
)
