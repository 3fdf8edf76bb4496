/*
 * Models one-off events that a screen hands to its host: showing or hiding the loading indicator,
 * or a confirm-close dialog that carries its four callbacks.
 */
package navigation

/** A screen event that its host acts on: a dialog to show, or the loading indicator. */
abstract class NavigationEvent

object ShowLoading : NavigationEvent()

object HideLoading : NavigationEvent()

/** Asks to confirm closing a screen: confirm leaves it, cancel or dismiss stays; [onShown] runs when it shows. */
class ConfirmDismissDialogEvent(
    val onConfirm: () -> Unit,
    val onCancel: () -> Unit,
    val onShown: () -> Unit,
    val onDismiss: () -> Unit,
) : NavigationEvent()
