package extensions

import android.content.Context
import android.content.Intent

/** Whether an installed app can handle [intent]. */
fun Context.canResolveIntent(intent: Intent) = intent.resolveActivity(packageManager) != null
