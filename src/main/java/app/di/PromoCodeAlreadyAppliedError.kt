/*
 * A single error dialog event with fixed title and description strings.
 */
package app.di

import com.belronex.klmtaxis.R

object PromoCodeAlreadyAppliedError : ErrorDialogEvent(
    title = R.string.promo_code_already_applied_error_title,
    message = R.string.promo_code_already_applied_error_description
)
