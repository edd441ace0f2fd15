/*
 * When run, carries out one action from a hybrid page on the login activity. The action name is
 * read from the payload and picks the pin dialog, autologin with the stored JSON, or a welcome
 * message built from that JSON.
 */
package com.melvero.mca.go.login.oidc.activities

import org.json.JSONObject

/**
 * Hybrid action runnable
 */
class HybridActionRunnable constructor(activity: LoginOidcActivity, payload: Any, json: JSONObject) : Runnable {

    private val json: JSONObject
    private val activity: LoginOidcActivity
    private val payload: Any

    /**
     * Constructor
     *
     * @param activity
     * @param payload
     * @param json
     */
    init {
        this.activity = activity
        this.payload = payload
        this.json = json
    }

    override fun run() {
        // The payload must be a JSONObject with an "action" key, or the cast or getString throws.
        val actionString = ((this.payload) as JSONObject).getString("action")
        // Unknown action names do nothing; "register_autologin" and "login_oidc" lead to the same
        // call.
        when (actionString) {
            "register_close" -> activity.showPinDialog()
            "register_autologin" -> activity.handleAutologin(this.json)
            "register_welcome" -> activity.showWelcomeMessage(this.json.getString("register_user_name"))
            "login_oidc" -> activity.handleAutologin(this.json)
        }
    }

}
