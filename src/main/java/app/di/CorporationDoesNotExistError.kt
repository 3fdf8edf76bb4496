/*
 * An error dialog event with fixed title and message strings; its optional dismiss callback, null
 * by default, is passed to ErrorDialogEvent.
 */
package app.di

import com.belronex.klmtaxis.R

data class CorporationDoesNotExistError(
    override val onDismiss: (() -> Unit)? = null
) : ErrorDialogEvent(
    title = R.string.error_loginSignUp_corporation_does_not_exist_title,
    message = R.string.error_loginSignUp_corporation_does_not_exist_message,
    onDismiss = onDismiss
)
