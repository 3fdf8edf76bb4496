package app.history

import tabs.TabViewModel

/**
 * A UI model for a history tab.
 *
 * @property title tab title
 * @property viewModel [TabViewModel] instance
 */
data class HistoryTabModel<T: TabViewModel>(
    var title: String,
    val viewModel: T,
)
