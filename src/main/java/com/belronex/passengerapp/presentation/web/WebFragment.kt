/*
 * Builds a WebView in onCreateView, starts loading the url argument and hosts it in a ComposeView
 * with a back handler. onBackPressed steps back through the page history and finishes the activity
 * once none is left. webView is set only in onCreateView, so onBackPressed must not run before the
 * view exists.
 */
package com.belronex.passengerapp.presentation.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

/** Shows the web page at its "url" argument; back goes back in the page's history first, then leaves. */
class WebFragment : Fragment() {
    private lateinit var webView: WebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webView = WebView(requireContext()).apply {
            webViewClient = WebViewClient()
            // The !! throws if the fragment was created without the url argument.
            loadUrl(requireArguments().getString(ARG_URL)!!)
        }
        return ComposeView(requireContext()).apply {
            setContent {
                BackHandler(onBack = WebFragmentBackPressReference(this@WebFragment))
                WebViewContent(webView)
            }
        }
    }

    fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else requireActivity().finish()
    }

    companion object {
        const val ARG_URL = "url"
    }
}
