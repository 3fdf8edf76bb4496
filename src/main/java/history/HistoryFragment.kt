package history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.*
import androidx.compose.runtime.*
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import app.history.HistoryViewModel
import settings.SettingsFragment
import settings.SettingsRow

/** The ride history: a tab per kind of ride, each listing its rides. */
class HistoryFragment : SettingsFragment<HistoryViewModel>({ historyViewModel() }) {
    @Composable
    override fun Screen() = Column {
        var selected by rememberSaveable { mutableIntStateOf(0) }
        TabRow(selected) {
            viewModel.tabs.forEachIndexed { index, tab -> Tab(index == selected, { selected = index }, text = { Text(tab.title) }) }
        }
        val rides = viewModel.tabs[selected].viewModel.rides.observeAsState(emptyList()).value
        LazyColumn { items(rides) { SettingsRow(it) } }
    }
}
