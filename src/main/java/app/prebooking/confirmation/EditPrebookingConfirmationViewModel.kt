package app.prebooking.confirmation

import android.app.Application
import base.BaseViewModel

/** The pre-booking edit's confirmation, which the edit providers look up in the activity's store; no screen opens it. */
class EditPrebookingConfirmationViewModel(application: Application) : BaseViewModel(application)
