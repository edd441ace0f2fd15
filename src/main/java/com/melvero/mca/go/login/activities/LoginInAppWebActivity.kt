package com.melvero.mca.go.login.activities

import android.app.Activity
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebView
import android.webkit.WebViewClient
import com.melvero.mca.go.common.config.PayTVConfiguration

/** What the in-app web screen is opened for. */
enum class LoginInAppWebOperation {
    REGISTER,
    REMEMBER_PASSWORD
}

/**
 * Registration or password recovery on the operator's web pages, inside the app. With an
 * autologin URL, registration opens that page. Closing the screen after registering reloads the
 * login's start, so a device registered on the way signs in.
 */
class LoginInAppWebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        val operation = LoginInAppWebOperation.valueOf(intent.getStringExtra("operation") ?: LoginInAppWebOperation.REGISTER.name)
        val url = intent.getStringExtra("registration_autologin_url") ?: when (operation) {
            LoginInAppWebOperation.REGISTER -> PayTVConfiguration.getRegistrationUrl()
            LoginInAppWebOperation.REMEMBER_PASSWORD -> PayTVConfiguration.getInAppRememberPasswordUrl()
        }
        url?.let { webView.loadUrl(it) }
        if (operation == LoginInAppWebOperation.REGISTER) setResult(Activity.RESULT_OK)
    }
}
