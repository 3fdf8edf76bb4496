package app.history

import android.app.Application
import base.BaseViewModel
import kotlin.coroutines.Continuation
import navigation.NavigationParams
import analytics.TrackAnalyticsEventUseCase
import androidx.lifecycle.viewModelScope
import app.config.ConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tabs.TabViewModel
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
    ) : BaseViewModel(application, dependencies, onEnd) {
    /**
     * SettingsModule's: leaving the history is [end] (continuation-passing, as the bridge's references
     * are); a cancellation with a reason, the configuration and analytics are taken and not used.
     */
    constructor(
        application: Application,
        end: Function1<Continuation<Unit>, Any?>,
        goToCancellationReason: () -> Any?,
        configRepository: ConfigRepository,
        trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
    ) : this(application, ViewModelDependencies(application), { _, continuation -> end(continuation) })

    /** The tabs, loaded at each refresh. */
    var tabs: List<HistoryTabModel<TabViewModel>> = emptyList()

    override fun refresh() {
        viewModelScope.launch(Dispatchers.IO) { tabs.forEach { it.viewModel.load() } }
    }

    /** Back leaves the history through the navigation callback. */
    override fun dismissScreen() = navigate(NavigationParams.Destination())
}
