/*
 * Runs OIDC sign-in in stages: optional landing pictures, then a web page whose JavaScript actions
 * come back as JsAction objects run on the UI thread, then a session, a user load and a welcome
 * screen, and finally home. The view model posts states, and handleState turns them into opening
 * the sign-in page, entering the anonymous catch-up channel or showing an error dialog.
 * handleAutologin signs in with the page's token; autologinCallback then tracks the login and
 * loads the user through welcomePageListener. The default-PIN use case starts in onCreate and is
 * cleared in onDestroy. open finishes this screen after starting the next one.
 */
package com.melvero.mca.go.login.oidc.activities

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.melvero.hybridge.JsAction
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker
import com.melvero.mca.go.common.config.PayTVConfiguration
import com.melvero.mca.go.common.dialogs.DialogHelper
import com.melvero.mca.go.common.usecases.pin.GetDefaultOBPinsUseCase
import com.melvero.mca.go.common.widgets.views.LoginTextSwitcher
import com.melvero.mca.go.common.widgets.webview.LoginOidcWebView
import com.melvero.mca.go.common.widgets.webview.LoginWebChromeClient
import com.melvero.mca.go.loaders.ConfigLoader
import com.melvero.mca.go.login.activities.hybridge.AutologinStatus
import com.melvero.mca.go.login.dialogs.PinDialogHolder
import com.melvero.mca.go.login.oidc.viewmodel.LoginOidcState
import com.melvero.mca.go.login.oidc.viewmodel.OnAnonymousLoginError
import com.melvero.mca.go.login.oidc.viewmodel.OnAnonymousLoginSuccess
import com.melvero.mca.go.login.oidc.viewmodel.OnBuildOidcRequestSuccess
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionCallback
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.type.PinType
import com.melvero.mca.gvpclient.net.request.user.SetUserFirstUseRequest
import com.melvero.mca.gvpclient.throwables.api.ApiException
import mx.movistar.go.R
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * OIDC sign-in: the landing pictures (when loaded), then the sign-in page that the server builds,
 * whose actions sign the user in with the token it gives; a new user is welcomed and told the
 * default PINs. Anonymous entry when the instance allows it.
 */
class LoginOidcActivity : AppCompatActivity() {

    companion object {

        /**
         * A bundle containing the landing boolean
         *
         * @param picturesLoaded
         * @return bundle
         */
        fun getBundle(picturesLoaded: Boolean): Bundle {
            val bundle = Bundle()
            // The flag is stored under the "landing" key; readers must use the same key.
            bundle.putBoolean("landing", picturesLoaded)
            return bundle
        }

        /**
         * Screens are started by class name, so a renamed home or catch-up activity fails only at
         * run time.
         */
        private const val HOME = "com.melvero.mca.go.home.activities.HomeActivity"
        private const val CATCHUP = "com.melvero.mca.go.catchup.activities.CatchupActivity"
    }

    /**
     * Lazy, so the view model is made on first use, once the activity exists.
     */
    private val viewModel by lazy(LoginOidcViewModelInitializer(this))
    /**
     * Without a config or landing URLs this is an empty array, so getPageCount is 0 and the
     * landing never shows.
     */
    private val landingUrls by lazy { PayTVConfiguration.getInstance().gvpConfig?.landingPageUrls ?: arrayOf() }
    private var url: String? = null
    /**
     * Index into landingUrls of the picture shown; refreshPager reads it and it starts at the
     * first picture.
     */
    private var page = 0
    var parentalPin: String? = null
        private set
    var purchasePin: String? = null
        private set

    // Held here: the GVP client and the user loader keep their listeners weakly.
    private val defaultPins = GetDefaultOBPinsUseCase(WeakReference(this), DefaultPinListener(this))
    private val welcomePageListener = WelcomePageListener(this)
    private val setUserFirstUseListener = SetUserFirstUseListener(this)
    /**
     * On success the login is tracked before the user is loaded; any session error shows the
     * generic error dialog.
     */
    private val autologinCallback = object : SessionCallback {
        override fun onSessionReady(session: GvpSession?) {
            AnalyticsTracker.onLogin()
            ConfigLoader.getInstance(this@LoginOidcActivity).load(welcomePageListener)
        }

        override fun onSessionError(e: ApiException?) {
            setAutologinStatus(AutologinStatus.ERROR_UNKNOWN)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_oidc)
        // Each of the four action names the page may call gets a JsAction. All run the same
        // runnable through runOnUiThread, so the handling happens on the UI thread whichever
        // thread the page calls from.
        val actions = arrayOf("register_close", "register_autologin", "login_oidc", "register_welcome").map {
            object : JsAction(it) {
                override fun run(payload: Any, json: JSONObject) = runOnUiThread(HybridActionRunnable(this@LoginOidcActivity, payload, json))
            }
        }
        findViewById<LoginOidcWebView>(R.id.paytvwebview).apply { webChromeClient = LoginWebChromeClient(this, actions.toTypedArray()) }
        findViewById<View>(R.id.button_activity_login_oidc_login).setOnClickListener(PayTvWebViewClickListener(this))
        val anonymousRootId = PayTVConfiguration.getAnonymousModeRootId()
        // The anonymous button appears only when the mode is enabled and the root id is neither -1
        // nor 0.
        if (PayTVConfiguration.isAnonymousModeEnabled() && anonymousRootId != -1L && anonymousRootId != 0L) {
            findViewById<View>(R.id.button_activity_login_oidc_anonymous).apply {
                visibility = View.VISIBLE
                setOnClickListener { showProgress(); viewModel.signInAnonymously(this@LoginOidcActivity) }
            }
        }
        findViewById<View>(R.id.button_activity_landing_close).setOnClickListener(LandingHideClickListener(this))
        findViewById<View>(R.id.image_activity_landing).setOnTouchListener(LoginOidcSwipeListener(this, this))
        findViewById<View>(R.id.button_activity_welcome_pins).setOnClickListener(LoginOidcPinDialogClickListener(this))
        findViewById<View>(R.id.button_activity_welcome_continue).setOnClickListener { showLanding() }
        // Reads the flag getBundle writes under "landing", which defaults to false. The landing is
        // also skipped when there are no pictures, and otherwise shows the first one.
        if (intent.getBooleanExtra("landing", false) && getPageCount() > 0) {
            findViewById<View>(R.id.layout_activity_landing).visibility = View.VISIBLE
            refreshPager()
        }
        // Observed with the activity as owner, so states stop arriving once it is destroyed.
        viewModel.mState.observe(this, LoginOidcStateObserver(this))
        // Invokes the default-PIN use case; onDestroy clears it again.
        defaultPins()
    }

    override fun onDestroy() {
        // Clears the use case before the activity finishes its own teardown.
        defaultPins.onClear()
        super.onDestroy()
    }

    /**
     * The sign-in page opens as soon as its URL is known, unless the landing pictures are showing.
     */
    fun handleState(state: LoginOidcState?) {
        when (state) {
            is OnBuildOidcRequestSuccess -> {
                // Stays null when the response or its authUrl is missing.
                url = state.response?.authUrl
                hideProgress()
                // While the landing is visible the page is not opened here; the URL is kept for
                // getUrl to hand out later.
                if (findViewById<View>(R.id.layout_activity_landing).visibility != View.VISIBLE) {
                    PayTvWebViewClickListener(this).onClick(findViewById(R.id.paytvwebview))
                }
            }
            // Enters catch-up at the anonymous root channel, and open finishes this screen.
            OnAnonymousLoginSuccess -> open(CATCHUP, Bundle().apply { putLong("channelId", PayTVConfiguration.getAnonymousModeRootId()) })
            OnAnonymousLoginError -> setAutologinStatus(AutologinStatus.ERROR_UNKNOWN)
            // A null state is ignored.
            null -> Unit
        }
    }

    /** Signs in with the token that the page gives. */
    fun handleAutologin(json: JSONObject) {
        // optString returns an empty string for a missing token, so such a page ends in the error
        // dialog rather than a sign-in.
        val token = json.optString("token")
        if (token.isEmpty()) {
            setAutologinStatus(AutologinStatus.ERROR_UNKNOWN)
            return
        }
        showProgress()
        GVPClient.signInAutoLogin(this, autologinCallback, AccessToken().also {
            it.token = token
            // optLong gives 0 when the expiration is missing.
            it.expiration = json.optLong("expiration")
        })
    }

    /**
     * Every status hides the progress indicator and shows the same generic error dialog.
     */
    fun setAutologinStatus(status: AutologinStatus) {
        hideProgress()
        DialogHelper.showGenericErrorDialog(this)
    }

    fun setParentalControlPin(pin: String?) {
        parentalPin = pin
    }

    fun setPurchaseControlPin(pin: String?) {
        purchasePin = pin
    }

    fun showPinDialog() {
        PinDialogHolder.show(supportFragmentManager)
    }

    fun showWelcomePage() {
        findViewById<View>(R.id.paytvwebview).visibility = View.GONE
        findViewById<View>(R.id.layout_activity_welcome).visibility = View.VISIBLE
    }

    fun showWelcomeMessage(name: String?) {
        findViewById<LoginTextSwitcher>(R.id.text_activity_welcome).setText(getString(R.string.login_oidc_welcome_message, name ?: ""))
        showWelcomePage()
    }

    /** The user has set up the parental PIN: the server need not ask again. */
    fun setUserFirstUseToFalse() {
        // Without a session nothing is sent and no progress is shown.
        val session = GVPClient.getSession() ?: return
        showProgress()
        GVPClient.executeWithListener(SetUserFirstUseRequest(session, PinType.PARENTALCONTROL, false), setUserFirstUseListener)
    }

    /** Signed in: on to the app's home. */
    fun showLanding() {
        // Opens home with empty extras and finishes this screen.
        open(HOME, Bundle())
    }

    fun getUrl(): String? = url

    fun getTrackingName() = "login_oidc"

    fun getCurrentPage() = page

    fun setCurrentPage(page: Int) {
        this.page = page
    }

    fun getPageCount() = landingUrls.size

    fun refreshPager() {
        // page must lie within 0 to getPageCount() minus 1; any other value throws here.
        Glide.with(this).load(landingUrls[page]).into(findViewById<ImageView>(R.id.image_activity_landing))
    }

    fun showProgress() {
        findViewById<View>(R.id.loading).visibility = View.VISIBLE
    }

    fun hideProgress() {
        findViewById<View>(R.id.loading).visibility = View.GONE
    }

    private fun open(screen: String, extras: Bundle) {
        // finish runs after the start, so going back does not return to the sign-in screen.
        startActivity(Intent().setClassName(this, screen).putExtras(extras))
        finish()
    }
}
