/*
 * Stores a constructor callback; confirmEdit only invokes it, so its builder decides what
 * confirming does.
 */
package app.prebooking.confirmation

import android.app.Application
import base.BaseViewModel

/** The pre-booking edit's confirmation, which the edit providers look up in the activity's store: confirming opens the edit. */
class EditPrebookingConfirmationViewModel(application: Application, private val onConfirmEdit: () -> Unit) : BaseViewModel(application) {
    fun confirmEdit() = onConfirmEdit()
}
