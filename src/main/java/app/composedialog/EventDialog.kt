/*
 * Shows dialogs built from plain values or from app events in a compose dialog fragment.
 * showDialog wraps each button and the dismiss path so that the fragment closes before any caller
 * action runs. It then gives the fragment a factory holding those values, and the fragment builds
 * its view model from that factory. showEvent turns each known event type into a title, body,
 * buttons and dismiss action, resolving string resources on the activity.
 */
package app.composedialog

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.di.ConfirmationDialog
import app.di.ErrorDialogEvent
import app.di.FeedbackEvent
import app.di.ViewModelFactory
import app.dialog.DialogBody
import app.inject.InstanceProvider
import cells.PaymentMethodMenuModel
import com.belronex.klmtaxis.R
import dialog.ErrorDialogConfig
import feedback.FeedbackPresenter
import models.CouponIcon
import navigation.ConfirmDismissDialogEvent

/** A dialog with a given title, body and icon. */
class EventDialogViewModel(
    application: Application,
    private val titleText: String,
    private val dialogBody: DialogBody,
    private val iconRes: Int?,
    onDismiss: () -> Unit,
) : DialogViewModel(application, onDismiss) {
    override fun getTitle() = titleText

    override fun getBody() = dialogBody

    /**
     * A null icon resource gives no icon model.
     */
    override fun getIcon() = iconRes?.let { PaymentMethodMenuModel(it) }
}

/** Shows an [EventDialogViewModel] that the one who opens it builds. */
class EventDialogFragment : ComposeDialogFragment<EventDialogViewModel>(EventDialogViewModel::class.java) {
    /**
     * Must be set before the fragment first asks for its view model; reading it before then makes
     * lateinit throw.
     */
    lateinit var factory: ViewModelProvider.Factory

    override val defaultViewModelProviderFactory get() = factory
}

/** Shows a dialog; a button and OK close it first, then run their action, OK and a back press or outside tap run [onDismiss]. */
fun FragmentActivity.showDialog(title: String, body: DialogBody, icon: Int? = null, onDismiss: (() -> Unit)? = null) {
    val dialog = EventDialogFragment()
    // Each wrapped button dismisses the dialog first and then runs its own action; only onClick is
    // replaced.
    val buttons = body.buttons.map { it.copy(onClick = { dialog.dismiss(); it.onClick() }) }
    dialog.factory = ViewModelFactory(InstanceProvider {
        EventDialogViewModel(application, title, body.copy(buttons = buttons), icon) { dialog.dismiss(); onDismiss?.invoke() }
    })
    // Shown with no tag. Showing commits a fragment transaction, so the dialog appears after this
    // call returns.
    dialog.show(supportFragmentManager, null)
}

/** Shows the app's dialog and feedback events; other events (loading) show nothing here. */
fun FragmentActivity.showEvent(event: Any) {
    // Events that match no branch are ignored.
    when (event) {
        is FeedbackEvent -> FeedbackPresenter.show(this, event)
        is ErrorDialogEvent -> showDialog(getString(event.title!!), DialogBody(getString(event.message!!)), onDismiss = event.onDismiss)
        is ErrorDialogConfig -> showDialog(
            event.title ?: getString(R.string.generic_error_title),
            DialogBody(event.message ?: getString(R.string.generic_error_message)), onDismiss = event.action,
        )
        is ConfirmationDialog -> {
            // Cancel comes first and confirm second, the order in which the dialog draws them.
            val buttons = listOf(CouponIcon(getString(R.string.generic_cancel), event.onDismiss), CouponIcon(getString(R.string.generic_confirm), event.onConfirm))
            showDialog(event.title, DialogBody(event.message, buttons), onDismiss = event.onDismiss)
        }
        is ConfirmDismissDialogEvent -> {
            val buttons = listOf(CouponIcon(getString(R.string.generic_cancel), event.onCancel), CouponIcon(getString(R.string.dialog_confirm_dismiss_leave), event.onConfirm))
            showDialog(getString(R.string.dialog_confirm_dismiss_title), DialogBody(getString(R.string.dialog_confirm_dismiss_message), buttons), onDismiss = event.onDismiss)
            // Runs as soon as the show has been requested, which may be before the dialog is on
            // screen.
            event.onShown()
        }
    }
}
