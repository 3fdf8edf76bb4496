/*
 * A view factory that ignores the Context and returns the one WebView it holds.
 */
package com.belronex.passengerapp.presentation.web

import android.content.Context
import android.webkit.WebView

class WebViewProvider(private val view: android.webkit.WebView) : Function1<Context, WebView> {
    override fun invoke(context: Context): WebView {
        return view
    }
}
