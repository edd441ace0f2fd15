package com.melvero.mca.go.login.oidc.activities

import org.json.JSONObject

/**
 * Runs the activity's handler for the action named in the message.
 */
internal class LogoutActionRunnable(private val activity: LogoutOidcActivity, private val payload: Any?, private val json: JSONObject?) : Runnable {

    /**
     * The payload must be a JSONObject with an "action" string, else the cast or getString throws.
     * Other actions are ignored.
     */
    override fun run() {
        val action = (payload as JSONObject).getString("action")
        when (action) {
            "register_close" -> activity.onRegisterClose()
            "logout_oidc" -> activity.logoutOidc(json)
        }
    }
}
