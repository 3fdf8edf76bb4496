/*
 * Wraps a fragment's back-press handler as a no-argument function value.
 */
package com.belronex.passengerapp.presentation.web

internal class WebFragmentBackPressReference(private val fragment: WebFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.onBackPressed()
    }
}
