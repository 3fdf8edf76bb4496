package monitoring

import android.content.Context

/** The context that SentryOptionsConfigurer reads the DSN through. */
class ContextHolder(@JvmField val context: Context)
