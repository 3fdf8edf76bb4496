/*
 * Starts app-wide services when the process creates its Application. onCreate builds a main-thread
 * coroutine scope and registers the injected context provider for activity lifecycle callbacks. It
 * then queues the crash reporting, Datadog, notification and map setup to run one after another.
 * Finally it builds and starts a named Firebase app from client string resources.
 */
package com.belronex.passengerapp

import app.di.PassengerAppBase

import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.belronex.klmtaxis.R

import initialization.InitializeFirebaseUseCase
import initialization.InitializeUseCase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import notifications.InitializeNotificationsUseCase

import provider.ContextProvider

class PassengerAppApplication : PassengerAppBase() {

    @Inject lateinit var contextProvider: ContextProvider
    @Inject lateinit var initializeCrashReportingUseCase: InitializeUseCase
    @Inject lateinit var initializeDatadogUseCase: InitializeUseCase
    @Inject lateinit var initializeNotificationsUseCase: InitializeNotificationsUseCase
    @Inject lateinit var initializeMapUseCase: InitializeUseCase
    @Inject lateinit var initializeFirebaseUseCase: InitializeFirebaseUseCase

    lateinit var coroutineScope: CoroutineScope

    override fun onCreate() {
        super.onCreate()

        // SupervisorJob keeps a failure in one launched job from cancelling the scope.
        // Dispatchers.Main posts the launch, so the initializers run after onCreate returns.
        coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        registerActivityLifecycleCallbacks(contextProvider)

        // The steps run in order inside one coroutine, so an exception thrown by one skips all the
        // steps after it.
        coroutineScope.launch {
            initializeCrashReportingUseCase.execute()
            initializeDatadogUseCase.execute()
            initializeNotificationsUseCase.execute()
            initializeMapUseCase.execute()
        }

        // Firebase is set up manually from the client resources, with data collection disabled by default
        val context = initializeFirebaseUseCase.context
        val options = FirebaseOptions.Builder()
            .setProjectId(context.getString(R.string.firebase_client_project_id))
            .setApiKey(context.getString(R.string.firebase_client_api_key))
            .setApplicationId(context.getString(R.string.firebase_client_application_id))
            .setDatabaseUrl(context.getString(R.string.firebase_client_database_url))
            .setStorageBucket(context.getString(R.string.firebase_client_storage_bucket))
            .build()
        // The name "primary" makes this a named FirebaseApp rather than the default one, so other
        // code must look it up by that name. The cast selects the Boolean? overload of
        // setDataCollectionDefaultEnabled.
        FirebaseApp.initializeApp(context, options, "primary")
            .apply {
                setDataCollectionDefaultEnabled(false as Boolean?)
            }
    }
}
