/*
 * Holds helpers for the keyboard and for pairs of nullable values; Java sees them on a class named
 * Extensions.
 */
@file:JvmName("Extensions")

package utils

import android.view.View
import android.view.inputmethod.InputMethodManager

/** Runs [block] with both values when neither is null. */
fun <A, B, R> ifBothNotNull(first: A?, second: B?, block: (A, B) -> R): R? =
    if (first != null && second != null) block(first, second) else null

fun hideKeyboard(view: View) {
    // Nothing happens when the system returns no InputMethodManager.
    view.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
}
