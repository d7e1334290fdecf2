/*
 * Sets a web view up for full pages: scripts, DOM storage, and links loading inside the view.
 */
package com.obraren.business.web

import android.app.Activity
import android.webkit.WebView
import android.webkit.WebViewClient

object WebViewUtils {
    /** Sets a web view up fully: JavaScript, DOM storage, links open inside, debugging if debug. */
    fun setFullFunctionForWebView(activity: Activity?, webView: WebView, debug: Boolean) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        // This is a static switch, so it covers every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(debug)
    }
}
