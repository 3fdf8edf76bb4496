/*
 * A single shared error dialog event using fixed title and description strings.
 */
package app.di

import com.belronex.klmtaxis.R

object DuplicatedPrebookError : ErrorDialogEvent(
    title = R.string.duplicated_prebook_error_title,
    message = R.string.duplicated_prebook_error_description
)
