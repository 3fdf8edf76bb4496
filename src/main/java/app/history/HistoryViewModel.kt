package app.history

import android.app.Application
import base.BaseViewModel
import kotlin.coroutines.Continuation
import navigation.NavigationParams
import viewmodel.ViewModelDependencies

/**
 * History view model.
 *
 * @param application Android application instance
 * @param dependencies [ViewModelDependencies] instance
 * @param onEnd suspending callback passed on to [BaseViewModel]
 */
class HistoryViewModel(
    application: Application,
    dependencies: ViewModelDependencies,
    onEnd: Function2<NavigationParams, Continuation<Unit>, Any?>
    ) : BaseViewModel(application, dependencies, onEnd)
