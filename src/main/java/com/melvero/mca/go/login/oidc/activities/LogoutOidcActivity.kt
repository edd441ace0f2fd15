/*
 * Runs the OIDC sign-out screen: once a session is ready it sends an OidcLogoutRequest through
 * LogoutOidcRequestListener, and openLogoutUrl loads logoutUrl in the web view. The page's two
 * JavaScript actions are handed to LogoutActionRunnable on the UI thread. Only logoutOidc sets
 * RESULT_OK; a close, a missing session or URL, or a session error just finish, so the caller gets
 * Activity's default cancelled result.
 */
package com.melvero.mca.go.login.oidc.activities

import android.app.Activity
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.melvero.hybridge.JsAction
import com.melvero.mca.go.common.widgets.webview.LoginOidcWebView
import com.melvero.mca.go.common.widgets.webview.LoginWebChromeClient
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionCallback
import com.melvero.mca.gvpclient.net.request.auth.OidcLogoutRequest
import com.melvero.mca.gvpclient.throwables.api.ApiException
import mx.movistar.go.R
import org.json.JSONObject

/**
 * OIDC sign-out: opens the sign-out page that the server builds for the session and ends when the
 * page is done (RESULT_OK once signed out).
 */
class LogoutOidcActivity : AppCompatActivity() {

    /**
     * Set from outside this class; while it is null, openLogoutUrl closes the screen instead of
     * loading a page.
     */
    var logoutUrl: String? = null
    var nonce: String? = null

    // Held here: the GVP client keeps its listeners weakly.
    private val logoutListener = LogoutOidcRequestListener(this)
    private val sessionCallback = object : SessionCallback {
        override fun onSessionReady(session: GvpSession?) {
            // A null session counts as a failure and closes the screen.
            session?.let { GVPClient.executeWithListener(OidcLogoutRequest(it), logoutListener) } ?: onLogoutError()
        }

        override fun onSessionError(e: ApiException?) {
            hideProgress()
            onLogoutError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logout_oidc)
        // runOnUiThread makes each runnable, which may finish the activity, run on the main thread
        // whatever thread the page's call comes in on.
        val actions = arrayOf("register_close", "logout_oidc").map {
            object : JsAction(it) {
                override fun run(payload: Any, json: JSONObject) = runOnUiThread(LogoutActionRunnable(this@LogoutOidcActivity, payload, json))
            }
        }
        findViewById<LoginOidcWebView>(R.id.paytvwebview).apply { webChromeClient = LoginWebChromeClient(this, actions.toTypedArray()) }
        GVPClient.getSession(this, sessionCallback)
    }

    fun openLogoutUrl() {
        logoutUrl?.let { findViewById<LoginOidcWebView>(R.id.paytvwebview).loadUrl(it) } ?: onLogoutError()
    }

    fun onRegisterClose() {
        finish()
    }

    fun logoutOidc(json: JSONObject?) {
        // The only path that reports success; json is not read.
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun onLogoutError() {
        finish()
    }

    fun hideProgress() {
        findViewById<View>(R.id.loading).visibility = View.GONE
    }
}
