/*
 * A single error dialog event with a fixed title and failure message.
 */
package app.di

import com.belronex.klmtaxis.R

object FavouriteRemoveError : ErrorDialogEvent(
    title = R.string.favourite_dialog_title_remove,
    message = R.string.favourite_delete_failure_message
)
