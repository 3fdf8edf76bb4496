package dialog

/** An error dialog with texts of its own (the generic ones where null); [action] runs when it is closed. */
class ErrorDialogConfig(val title: String? = null, val message: String? = null, val action: (() -> Unit)? = null)
