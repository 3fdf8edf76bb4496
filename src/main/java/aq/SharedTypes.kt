/*
 * Aliases and two string helpers for view models. Both helpers forward to BaseViewModel's member
 * getString with no format arguments.
 */
package aq

import androidx.annotation.StringRes

typealias BaseViewModel = base.BaseViewModel
typealias ContextTextResolver = viewmodel.ContextTextResolver
typealias ViewModelAnalytics = viewmodel.ViewModelAnalytics

fun BaseViewModel.getStringByStringRes(@StringRes id: Int): String = getString(id)

fun BaseViewModel.resolveText(@StringRes id: Int): String = getString(id)
