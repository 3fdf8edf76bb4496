/*
 * A single feedback event that pairs the check icon with a fixed success message.
 */
package app.di

import com.belronex.klmtaxis.R

object PromoCodeAdditionSuccess : FeedbackEvent(
    icon = R.drawable.ic_check,
    message = R.string.promo_code_addition_success_message
)
