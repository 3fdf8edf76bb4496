package appcontext

import android.app.Application

/** The one module that receives the Application (Hilt's ApplicationContextModule); the component reads its context from here. */
class AppContextModule(val application: Application) : dv.a_2(application)
