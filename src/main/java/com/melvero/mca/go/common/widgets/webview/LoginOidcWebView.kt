package com.melvero.mca.go.common.widgets.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The web view of the sign-in pages: runs their scripts, follows their redirects itself and tells
 * whether a page has been loaded.
 */
class LoginOidcWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    val logTag: String = LoginOidcWebView::class.java.simpleName

    var isLoaded = false
        private set

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                isLoaded = true
            }
        }
    }
}
