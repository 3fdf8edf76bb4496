/*
 * Java sees this as ViewExtensions.hideKeyboard; if no input method service is returned, it does
 * nothing.
 */
@file:JvmName("ViewExtensions")

package common

import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard that the view's window shows. */
fun hideKeyboard(view: View) {
    view.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
}
