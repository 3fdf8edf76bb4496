/*
 * A single feedback event that pairs the check icon with a fixed message string.
 */
package app.di

import com.belronex.klmtaxis.R

object PairingCodeValidationFeedback : FeedbackEvent(
    icon = R.drawable.ic_check,
    message = R.string.pair_pay_code_validation_input
)
