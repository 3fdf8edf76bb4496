/*
 * An error dialog event with fixed service-error texts; its dismiss callback is optional and
 * defaults to null.
 */
package app.di

import com.belronex.klmtaxis.R

data class PairingServiceErrorEvent(
    override val onDismiss: (() -> Unit)? = null
) : ErrorDialogEvent(
    title = R.string.pair_pay_service_error_title,
    message = R.string.pair_pay_service_error_description
)
