package app.session

import android.app.Application
import base.BaseViewModel

/** The signed-in session, which the settings provider looks up in the activity's store; no screen opens it. */
class SessionViewModel(application: Application) : BaseViewModel(application)
