/*
 * Fills every SdkHolder setting, then sets the initialized flag, and only then starts a session
 * that posts to the sdk/v1/events path on the API host. Because of this order, nothing that runs
 * after the flag is set sees a half-filled holder.
 */
package datadog

import android.content.Context
import android.provider.Settings
import app.session.SdkHolder
import app.session.SessionComponent
import app.session.SessionModule
import httpclient.DefaultNetworkClient
import httpclient.HttpClient
import initialization.InitializeUseCase
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * Starts the app's embedded monitoring SDK (app.session): its shared settings and upload executor,
 * then its session, which sends through the app's HTTP client to the monitoring intake.
 */
class InitializeDatadogUseCase(private val context: Context) : InitializeUseCase {
    val session = SessionComponent()

    override fun execute() {
        // The weak reference lets the context be collected even though the holder is global.
        SdkHolder.appContext = WeakReference(context)
        // A single daemon thread, so uploads run one at a time and never keep the JVM alive.
        SdkHolder.uploadExecutorService = ScheduledThreadPoolExecutor(1) { Thread(it, "sdk-upload").apply { isDaemon = true } }
        // A null versionName here, or a null device id below, becomes an empty string, so neither
        // field is ever set to null.
        SdkHolder.appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        SdkHolder.language = Locale.getDefault().language
        SdkHolder.deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        SdkHolder.apiKey = CLIENT_TOKEN
        SdkHolder.networkClient = DefaultNetworkClient(HttpClient().okHttpClient)
        SdkHolder.initialized.set(true)
        session.start(context, SessionComponent.Config("https://${HttpClient.API_HOST}/sdk/v1/events", listOf(SessionModule())))
    }

    private companion object {
        const val CLIENT_TOKEN = "passenger-app"
    }
}
