/*
 * A single feedback event that pairs the favourites icon with a fixed message string.
 */
package app.di

import com.belronex.klmtaxis.R

object FavouriteAddedFeedback : FeedbackEvent(
    icon = R.drawable.ic_favourites,
    message = R.string.favourite_added_feedback_message
)
