package dialogs

import android.content.Context
import dialog.ErrorDialogConfig

/** The error dialog for a server's [message] (the generic text when null), titled [title]. */
fun buildErrorEvent(message: String?, context: Context, title: String?, action: (() -> Unit)?) =
    ErrorDialogConfig(title, message, action)
