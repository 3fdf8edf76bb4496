/*
 * Keeps at most one dialog open: show uses the ids stored by setContent, showBlank uses neither,
 * and every open dismisses the previous dialog first. The listener is read when each event fires,
 * so it can be set or changed after opening.
 */
package dialogs

import android.app.AlertDialog
import android.content.Context
import app.di.DialogActions

/**
 * The screens' loading and error dialog: the event's title and message (string resources, either
 * may be absent) and an OK button; blank, it shows the button alone. Its answers go to [listener].
 */
class LoadingDialog(private val context: Context) {
    @JvmField
    var listener: DialogActions? = null
    private var title: Int? = null
    private var message: Int? = null
    private var shown: AlertDialog? = null

    fun setContent(title: Int?, message: Int?) {
        this.title = title
        this.message = message
    }

    fun show() = open(title, message)

    fun showBlank() = open(null, null)

    private fun open(title: Int?, message: Int?) {
        shown?.dismiss()
        shown = AlertDialog.Builder(context).apply {
            title?.let { setTitle(it) }
            message?.let { setMessage(it) }
            // Pressing OK also dismisses the dialog, so the listener hears onConfirm and then
            // onDismiss.
            setPositiveButton(android.R.string.ok) { _, _ -> listener?.onConfirm() }
            setOnCancelListener { listener?.onCancel() }
            setOnDismissListener { listener?.onDismiss() }
        }.show()
    }
}
