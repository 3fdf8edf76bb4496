/*
 * A single error dialog event with fixed texts for an expired code.
 */
package app.di

import com.belronex.klmtaxis.R

object PromoCodeExpiredError : ErrorDialogEvent(
    title = R.string.promo_code_expired_error_title,
    message = R.string.promo_code_expired_error_description
)
