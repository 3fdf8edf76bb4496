/*
 * Hands an existing WebView, wrapped in a WebViewProvider, to j2.c_2.a.
 */
package com.belronex.passengerapp.presentation.web

import androidx.compose.runtime.Composable

@Composable
internal fun WebViewContent(view: android.webkit.WebView) {
    j2.c_2.a(WebViewProvider(view))
}
