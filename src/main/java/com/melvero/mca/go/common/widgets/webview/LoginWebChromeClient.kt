package com.melvero.mca.go.common.widgets.webview

import android.webkit.ConsoleMessage
import com.melvero.hybridge.HybridgeWebChromeClient
import com.melvero.hybridge.JsAction

/**
 * WebChromeClient del login que recibe los mensajes de consola de la pagina web.
 */
class LoginWebChromeClient(private val webView: LoginOidcWebView, actions: Array<out JsAction?>) : HybridgeWebChromeClient(actions) {

    /**
     * Recibe el mensaje de consola de la pagina web
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // Returns true for every message, null included, which tells the WebView the client has
        // handled it.
        return true
    }

}
