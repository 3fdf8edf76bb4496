/*
 * Aliases the base view model and the event resource, and adds a string lookup helper.
 */
package app.common

import androidx.annotation.StringRes

typealias BaseViewModel = base.BaseViewModel
typealias Resource<T> = events.Resource<T>

fun BaseViewModel.resolve(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)
