/*
 * Shows the ride history as tabs, one for each entry in the view model's tabs, and each tab lists
 * its rides from LiveData. The system back press goes to the view model while the view exists. The
 * screen is drawn in Compose, and the selected tab survives recreation.
 */
package history

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.navigation.fragment.NavHostFragment
import app.history.HistoryViewModel
import androidx.navigation.NavController
import settings.SettingsFragment
import settings.SettingsRow

/**
 * The ride history: a tab per kind of ride, each listing its rides; back leaves it through its view
 * model. The fees tooltip (DeferredAction) opens through its nav controller.
 */
class HistoryFragment : SettingsFragment<HistoryViewModel>({ historyViewModel() }) {
    /** Null outside a nav host. */
    fun getNavigationController(): NavController? =
        runCatching { NavHostFragment.findNavController(this) }.getOrNull()

    /** Back goes to the view model, whose end callback leaves the history. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed rather
        // than piling up each time the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { viewModel.onBackPressed() }
    }

    @Composable
    override fun Screen() = Column {
        // An index into viewModel.tabs that starts at 0, so at least one tab must exist.
        var selected by rememberSaveable { mutableIntStateOf(0) }
        TabRow(selected) {
            viewModel.tabs.forEachIndexed { index, tab -> Tab(index == selected, { selected = index }, text = { Text(tab.title) }) }
        }
        // Observes only the selected tab's rides and shows an empty list until that LiveData has a
        // value. Switching tabs observes a different view model's LiveData.
        val rides = viewModel.tabs[selected].viewModel.rides.observeAsState(emptyList()).value
        LazyColumn { items(rides) { SettingsRow(it) } }
    }
}
