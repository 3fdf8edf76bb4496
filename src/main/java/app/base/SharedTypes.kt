/*
 * Aliases the shared base view model and adds a string lookup on it.
 */
package app.base

import androidx.annotation.StringRes

typealias BaseViewModel = base.BaseViewModel

fun BaseViewModel.getString(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)
