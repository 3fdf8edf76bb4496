package app.history

import android.app.Application
import base.BaseViewModel
import kotlin.coroutines.Continuation
import navigation.NavigationParams
import androidx.lifecycle.viewModelScope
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
 * @param tabs the tabs, loaded at each refresh
 */
class HistoryViewModel(
    application: Application,
    dependencies: ViewModelDependencies,
    onEnd: Function2<NavigationParams, Continuation<Unit>, Any?>,
    val tabs: List<HistoryTabModel<TabViewModel>>,
    ) : BaseViewModel(application, dependencies, onEnd) {
    override fun refresh() {
        viewModelScope.launch(Dispatchers.IO) { tabs.forEach { it.viewModel.load() } }
    }
}
