package com.melvero.hybridge

import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import org.json.JSONException
import org.json.JSONObject

/**
 * The bridge from a hybrid page to the app: the page calls
 * `prompt(JSON.stringify({action: "name", data: {...}}))` and the [JsAction] of that name runs.
 * Other prompts are left to the web view.
 */
open class HybridgeWebChromeClient(private val actions: Array<out JsAction?>) : WebChromeClient() {

    override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
        val payload = try {
            JSONObject(message ?: "")
        } catch (e: JSONException) {
            return super.onJsPrompt(view, url, message, defaultValue, result)
        }
        val action = actions.firstOrNull { it?.action == payload.optString("action") }
                ?: return super.onJsPrompt(view, url, message, defaultValue, result)
        action.run(payload, payload.optJSONObject("data") ?: JSONObject())
        result?.confirm()
        return true
    }
}
