/*
 * execute builds the configurer from the context, environment and product version, then applies it
 * inside SentryAndroid.init's options callback so the options are set before the SDK starts.
 * Nothing is started until execute is called.
 */
package crashreporting

import android.content.Context
import initialization.InitializeUseCase
import io.sentry.android.core.SentryAndroid
import monitoring.ContextHolder
import monitoring.SentryOptionsConfigurer

/** Starts Sentry with the options that SentryOptionsConfigurer sets; an empty DSN keeps it from sending. */
class InitializeCrashReportingUseCase(
    private val context: Context,
    private val environment: String,
    private val productVersion: String,
) : InitializeUseCase {

    override fun execute() {
        val configurer = SentryOptionsConfigurer(ContextHolder(context), environment, productVersion)
        SentryAndroid.init(context) { options -> configurer.configure(options) }
    }
}
