package extensions

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.Navigation

/** The navigation controller of the nav host with id [viewId] in this activity. */
fun Activity.findNavController(viewId: Int): NavController = Navigation.findNavController(this, viewId)
