package com.melvero.hybridge

import org.json.JSONObject

/**
 * An action that a hybrid page may ask the app for by its name.
 */
abstract class JsAction(val action: String) {

    /**
     * @param payload the page's whole message
     * @param json the message's data, empty when it has none
     */
    abstract fun run(payload: Any, json: JSONObject)
}
