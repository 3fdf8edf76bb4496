/*
 * An error dialog event with fixed texts for too many code attempts; it takes an optional dismiss
 * callback, null by default.
 */
package app.di

import com.belronex.klmtaxis.R

data class PairingTooManyAttemptsErrorEvent(
    override val onDismiss: (() -> Unit)? = null
) : ErrorDialogEvent(
    title = R.string.pair_pay_code_too_many_attempts_error_title,
    message = R.string.pair_pay_code_too_many_attempts_error_description
)
