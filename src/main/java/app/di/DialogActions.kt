/*
 * Callbacks for the confirm, cancel and dismiss outcomes of a dialog.
 */
package app.di

interface DialogActions {
    fun onConfirm()

    fun onCancel()

    fun onDismiss()
}
