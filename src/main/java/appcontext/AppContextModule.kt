package appcontext

import android.app.Application

/** The one module that receives the Application; the component reads its context from here. */
class AppContextModule(val application: Application)
