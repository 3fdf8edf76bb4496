package dialogs

/** An error dialog: [message], else the generic error text; [onShown] runs once it shows. */
class GenericErrorDialog(val message: String? = null, val onShown: () -> Unit = {})

/**
 * Offers to pay with the phone's wallet: accepting runs [onAccepted], declining [onDeclined]; [onShown]
 * runs when it shows, [onDismissed] and [onClosed] when it closes either way.
 */
class NativePayDialog(
    val onAccepted: () -> Unit,
    val onDeclined: () -> Unit,
    val onShown: () -> Unit,
    val onDismissed: () -> Unit,
    val onClosed: () -> Unit,
)
