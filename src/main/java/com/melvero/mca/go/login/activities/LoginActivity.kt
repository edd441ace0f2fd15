/*
 * Runs the login screen: onCreate sets up the views and click and focus listeners, then registers
 * LoginStateObserver on the view model's state. User actions such as submit, register, forgot
 * password and back are handled in the companion functions, which write a new LoginState into the
 * view model's mutableState instead of changing views directly. handleState turns each state into
 * field errors, dialogs, web flows or navigation to another screen. Web flows opened with request
 * code 123 return through onActivityResult, which reloads initialization on success. Leaving goes
 * through goToActivity, which clears the task and finishes; finish and onDestroy both drop the
 * state observers and notify the application.
 */
package com.melvero.mca.go.login.activities

import android.app.Activity
import android.app.AlertDialog
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.InputType
import android.view.View
import android.view.WindowManager
import com.melvero.mca.go.analytics.events.BrowseEvent
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker
import com.melvero.mca.go.catchup.activities.CatchupActivity
import com.melvero.mca.go.common.config.PayTVConfiguration
import com.melvero.mca.go.common.dialogs.DialogHelper
import com.melvero.mca.go.common.drawer.analytics.Destination
import com.melvero.mca.go.common.utils.DeviceUtils
import com.melvero.mca.go.common.widgets.buttons.DecoratorButton
import com.melvero.mca.go.common.widgets.edittexts.NovumInputEditText
import com.melvero.mca.go.common.widgets.edittexts.PayTVEditText
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import com.melvero.mca.go.common.widgets.layouts.LoginTextInputLayout
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.go.common.widgets.viewpagers.SmoothScrollViewPager
import com.melvero.mca.go.home.activities.HomeActivity
import com.melvero.mca.go.home.dialogs.ChangeCountryDialogFragment.ChangeCountryDialogListener
import com.melvero.mca.go.login.adapters.LandingPagerAdapter
import com.melvero.mca.go.login.viewmodel.*
import com.melvero.mca.go.mycontents.activities.MyTVActivity
import com.melvero.mca.go.panicmode.activities.PanicModeActivity
import com.melvero.mca.go.player.dialogs.PlayerDialogs
import com.melvero.mca.go.settings.SettingsInitializer
import com.melvero.mca.go.utils.StringFormatter as StringFormat
import com.melvero.mca.go.utils.goTo
import com.melvero.mca.go.utils.hideKeyboard
import com.melvero.mca.go.utils.isVisible
import com.melvero.mca.go.utils.livedata.addObserver
import com.melvero.mca.go.utils.livedata.addObserverForever
import com.melvero.mca.go.utils.getPayTVApplication
import com.melvero.mca.go.utils.setVisibility
import com.melvero.mca.go.utils.showAlert
import com.melvero.mca.gvpclient.GvpConfiguration
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.viewpagerindicator.CirclePageIndicator
import java.util.Objects
import mx.movistar.go.R

/**
 * Activity that manages the login
 */
class LoginActivity : AppCompatActivity(), ChangeCountryDialogListener {

    /**
     * Lazy, so the view model is built on first use: in onCreate's observer registration or later.
     * By then the activity's intent is available. The factory gets the application context and the
     * "landing" extra, which defaults to false when absent. The companion functions reach this
     * private property through the LoginActivity they are given, and viewModelFor exposes it to
     * other classes.
     */
    private val viewModel by lazy { ViewModelProviders.of(this, LoginViewModelFactory(applicationContext, intent.getBooleanExtra("landing", false))).get(LoginViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // intent can be null in the platform API, so the update dialog is shown only when an
        // intent exists and carries the flag set to true.
        intent?.apply {
            if (getBooleanExtra("key_new_update_available", false)) {
                PlayerDialogs.showUpdateAvailableDialog(this@LoginActivity)
            }
        }

        val anonymousModeRootId = PayTVConfiguration.getAnonymousModeRootId()
        // A root id of -1 or 0 counts as not configured. The anonymous button stays in its layout
        // default state unless the mode is enabled and the id is something else, for example 42.
        // LoginStateCatchup later passes the same id as the channelId extra.
        val anonymousDisabled = anonymousModeRootId == -1L || anonymousModeRootId == 0L
        if (PayTVConfiguration.isAnonymousModeEnabled() && !anonymousDisabled) {
            findViewById<DecoratorButton>(R.id.button_activity_login_anonymous).apply {
                visibility = View.VISIBLE
                setOnClickListener(AnonymousModeClickListener(this@LoginActivity))
            }
        }

        // Objects.requireNonNull throws a NullPointerException if the layout has no edit text, so
        // a layout change that drops the inner field fails here rather than silently skipping the
        // listener.
        Objects.requireNonNull(findViewById<LoginTextInputLayout>(R.id.text_input_layout_activity_login_username).editText)?.apply {
            onFocusChangeListener = UsernameFocusListener(this@LoginActivity)
        }
        Objects.requireNonNull(findViewById<LoginTextInputLayout>(R.id.text_input_activity_login_password).editText)?.apply {
            onFocusChangeListener = PasswordFocusListener(this@LoginActivity)
        }

        findViewById<NovumInputEditText>(R.id.edittext_password_login).apply {
            // The variation flags are OR-ed onto the text class, so this field is set in code as a
            // text password field whatever the XML says.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_NORMAL or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }


        findViewById<DecoratorButton>(R.id.button_activity_login_submit).apply {
            setOnClickListener(SubmitClickListener(this@LoginActivity))
        }


        findViewById<DecoratorTextView>(R.id.text_activity_login_register).apply {
            // OR-ing UNDERLINE_TEXT_FLAG keeps any paint flags already set and adds only the
            // underline.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener(RegisterClickListener(this@LoginActivity))
        }

        findViewById<DecoratorTextView>(R.id.text_activity_login_forgot_password).apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener(ForgotPasswordClickListener(this@LoginActivity))
        }

        // Registered last, so every view and listener above exists before the first state is
        // handled.
        viewModel.state.addObserver(this, LoginStateObserver(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 123, the code used by
        // startLoginInAppWebActivity, triggers a reload. Cancelled results and other codes are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                123 -> {
                    viewModel.reloadInitialization()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onPause() {
        AnalyticsTracker.trackPause(applicationContext)
        super.onPause()
    }

    /**
     * Back first closes the landing pager. Posting LoginStateHideLanding lets handleState swap the
     * layouts and run disableAutofill, so back leaves the activity only when the landing layout is
     * already hidden.
     */
    override fun onBackPressed() {
        val landingLayout: View = findViewById(R.id.layout_activity_landing)
        if (landingLayout.isVisible()) {
            viewModel.mutableState.value = LoginStateHideLanding
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Same cleanup as finish. When the activity ends through finish, which goToActivity calls,
     * both paths run.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.state.removeObservers(this)
        getPayTVApplication().onLoginClosed()
    }

    override fun finish() {
        super.finish()
        viewModel.state.removeObservers(this)
        getPayTVApplication().onLoginClosed()
    }

    override fun onChangeCountry() {
        viewModel.reloadInitialization()
    }

    /**
     * Clears the password error first, so the form never shows errors on both fields at once.
     * requestFocus then moves the cursor to the username field.
     */
    private fun showUsernameError(errorMessage: String) {
        clearPasswordError()
        findViewById<LoginTextInputLayout>(R.id.text_input_layout_activity_login_username).apply {
            error = errorMessage
            requestFocus()
        }
    }

    internal fun clearUsernameError() {
        findViewById<LoginTextInputLayout>(R.id.text_input_layout_activity_login_username).apply {
            error = null
            clearFocus()
        }
    }

    internal fun clearPasswordError() {
        findViewById<LoginTextInputLayout>(R.id.text_input_activity_login_password).apply {
            error = null
            clearFocus()
        }
    }

    /**
     * The operation travels as the enum constant's name string. The autologin URL extra is added
     * only when non-null, so LoginStateGoToWeb sends no URL and LoginGoToWebWithUrlState sends
     * one. Request code 123 links the result to the reload in onActivityResult.
     */
    private fun startLoginInAppWebActivity(operation: LoginInAppWebOperation, registrationAutologinURL: String?) {
        val intent = Intent(applicationContext, LoginInAppWebActivity::class.java)
        val bundle = Bundle()
        bundle.putString("operation", operation.name)
        registrationAutologinURL?.let {
            bundle.putString("registration_autologin_url", it)
        }
        intent.putExtras(bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivityForResult(intent, 123)
    }

    /**
     * Marks the bundle with extra_login so the target screen sees it came from login. NEW_TASK
     * together with CLEAR_TASK starts the target in a fresh task with nothing left beneath it, so
     * back from there cannot return to this screen. finish then runs the observer and application
     * cleanup.
     */
    private fun goToActivity(clazz: Class<*>, bundle: Bundle) {
        bundle.putBoolean("extra_login", true)
        val intent = Intent(applicationContext, clazz)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        goTo(intent, R.anim.fade_in, R.anim.fade_out, bundle)
        finish()
    }

    /**
     * Runs SettingsInitializer with the configured HTML base URL before changing the fields. It is
     * called from the LoginStateInitialising and LoginStateHideLanding branches, so both the first
     * load and the switch from landing to login run it.
     */
    private fun disableAutofill() {
        SettingsInitializer.getInstance().initialize(applicationContext, PayTVConfiguration.getInstance().getHtmlBaseUrl(applicationContext))
        // Disabling autoFill
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            findViewById<LoginTextInputLayout>(R.id.text_input_layout_activity_login_username)?.apply {
                editText?.customInsertionActionModeCallback = UsernameActionModeCallback()
            }
            findViewById<LoginTextInputLayout>(R.id.text_input_activity_login_password)?.apply {
                editText?.customInsertionActionModeCallback = PasswordActionModeCallback()
            }
        }
    }

    internal companion object {

        private val TAG = LoginActivity::class.java.simpleName

        /**
         * Checks the fields in a fixed order and produces exactly one state per call. An empty
         * username wins over an empty password; for example, two empty fields report only the
         * username error. Only when both are filled does it store the username, post
         * LoginStateLoading, which turns on the spinners through handleState, and run the login
         * use case.
         */
        fun submit(loginActivity: LoginActivity) {
            // currentFocus is null when no view has focus, and then there is no keyboard to hide.
            val view = loginActivity.currentFocus
            if (view != null) {
                loginActivity.hideKeyboard(view)
            }
            loginActivity.findViewById<LoginTextInputLayout>(R.id.text_input_layout_activity_login_username).apply {
                error = ""
            }
            loginActivity.findViewById<LoginTextInputLayout>(R.id.text_input_activity_login_password).apply {
                error = ""
            }
            // Kotlin's toString on a null receiver gives the text "null", so a missing edit text
            // yields a non-empty string here rather than an empty one.
            val strUsername = loginActivity.findViewById<LoginTextInputLayout>(R.id.text_input_layout_activity_login_username).editText?.text.toString()
            val strPassword = loginActivity.findViewById<LoginTextInputLayout>(R.id.text_input_activity_login_password).editText?.text.toString()
            val loginViewModel = loginActivity.viewModel
            if (strUsername.isEmpty()) {
                loginViewModel.mutableState.value = LoginShowErrorUsernameState()
            } else if (strPassword.isEmpty()) {
                loginViewModel.mutableState.value = LoginShowErrorEmptyPasswordState()
            } else {
                loginViewModel.username = strUsername
                loginViewModel.mutableState.value = LoginStateLoading
                // login and loginObserver are nullable. When login is null no request is sent, and
                // the state set above stays LoginStateLoading. The observer is attached before the
                // use case is invoked, so results produced during the call have a listener.
                // Because it is attached with addObserverForever, it is not bound to this
                // activity's lifecycle.
                loginViewModel.login?.let { loginUseCase ->
                    loginViewModel.loginObserver?.let { loginUseCase.loginState.addObserverForever(it) }
                    loginUseCase(strUsername, strPassword)
                }
            }
        }

        /**
         * Chooses one registration path. With autologin registration enabled, the in-app use case
         * runs and its result arrives through inAppRegisterObserver. Otherwise a valid
         * registration URL opens in the in-app web screen or outside the app, depending on the
         * webview setting. An invalid URL produces a message dialog, which mentions the
         * registration phone when one is configured.
         */
        fun register(loginActivity: LoginActivity) {
            AnalyticsTracker.trackEvent(loginActivity.applicationContext, BrowseEvent.BROWSE_REGISTER)
            if (PayTVConfiguration.isAutologinRegistrationEnabled()) {
                val loginViewModel = loginActivity.viewModel
                // Unlike submit, the use case is invoked first and the observer is attached
                // afterward. If inAppRegister is null, nothing happens on this path.
                loginViewModel.inAppRegister?.let { inAppRegister ->
                    inAppRegister()
                    loginViewModel.inAppRegisterObserver?.let { inAppRegister.inAppRegisterState.addObserverForever(it) }
                }
            } else {
                val registrationURL = PayTVConfiguration.getRegistrationUrl()
                if (DeviceUtils.isValidUrl(registrationURL)) {
                    if (PayTVConfiguration.isWebviewRegistrationEnabled()) {
                        loginActivity.viewModel.mutableState.value = LoginStateGoToWeb(LoginInAppWebOperation.REGISTER)
                    } else {
                        loginActivity.viewModel.mutableState.value = LoginStateOpenUrl(registrationURL)
                    }
                } else {
                    val registrationPhone = PayTVConfiguration.getRegistrationPhone()
                    // A null or empty phone both fall to the generic error message. The phone is
                    // passed as an extra format argument only when it is present.
                    loginActivity.viewModel.mutableState.value = if (registrationPhone != null && registrationPhone.isNotEmpty()) {
                        LoginStateResourceMessage(R.string.login_registration_phone_message,
                                registrationURL, "Registration URL is not valid",
                                registrationPhone)
                    } else {
                        LoginStateResourceMessage(R.string.login_registration_error_message,
                                registrationURL, "Registration URL is not valid")
                    }
                }
            }
        }

        /**
         * Picks a password recovery path. External auth uses its own recovery URL or shows an
         * error message. Otherwise GVP instance settings decide between the in-app recovery dialog
         * and a remember-password URL. When the GVP config or instance settings are null, no state
         * is posted and the tap has no visible effect beyond hiding the keyboard.
         */
        fun forgetPass(loginActivity: LoginActivity) {
            AnalyticsTracker.trackEvent(loginActivity.applicationContext, BrowseEvent.BROWSE_REMEMBER)
            loginActivity.window.apply {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }
            if (PayTVConfiguration.isExternalAuthEnabled()) {
                val rememberUrl = PayTVConfiguration.getExternalAuthPasswordRecoveryUrl()
                if (DeviceUtils.isValidUrl(rememberUrl)) {
                    loginActivity.viewModel.mutableState.value = LoginStateOpenUrl(rememberUrl)
                } else {
                    loginActivity.viewModel.mutableState.value = LoginStateResourceMessage(R.string.login_recover_pass_dialog_error_message,
                            rememberUrl, "Login: Remember URL is not valid")
                }
            } else {
                val appConfig = PayTVConfiguration.getInstance()
                if (appConfig.getGvpConfig() != null) {
                    val instanceSettings = GvpConfiguration.getInstanceSettings()
                    if (instanceSettings != null) {
                        if (instanceSettings.isGalNonDelegateAuthenticationFlag) {
                            // The flag is stored on the view model as well as passed in the state,
                            // so it stays available after the dialog is dismissed.
                            loginActivity.viewModel.mUseLinkMethod = instanceSettings.disableContactUs
                            loginActivity.viewModel.mutableState.value =
                                    LoginStateRecoverPassword(loginActivity.viewModel.mUseLinkMethod)
                        } else {
                            val rememberUrl = PayTVConfiguration.getInAppRememberPasswordUrl()
                            val registrationURL = instanceSettings.deviceRegistrationUrl
                            if (DeviceUtils.isValidUrl(rememberUrl)) {
                                if (PayTVConfiguration.isWebviewRegistrationEnabled()) {
                                    loginActivity.viewModel.mutableState.value = LoginStateGoToWeb(LoginInAppWebOperation.REMEMBER_PASSWORD)
                                } else {
                                    loginActivity.viewModel.mutableState.value = LoginStateOpenUrl(rememberUrl)
                                }
                            } else {
                                // When the remember URL is invalid, the device registration URL
                                // from the instance settings is shown instead, through
                                // DialogHelper in handleState.
                                loginActivity.viewModel.mutableState.value = LoginStateDeviceRegistration(registrationURL)
                            }
                        }
                    }
                }
            }
        }

        fun viewModelFor(loginActivity: LoginActivity):LoginViewModel {
            return loginActivity.viewModel
        }

        /**
         * Maps one state to UI in an if/else chain: singleton states are compared with ==, and
         * states that carry data are matched with is. At most one branch runs. States matching no
         * branch change only the spinners at the end.
         */
        fun handleState(loginActivity: LoginActivity, loginState: LoginState) {
            if (loginState == LoginStateInitialising) {
                loginActivity.disableAutofill()
            } else if (loginState is LoginStateWithSettings) {
                // The landing layout replaces the login form. The close button is a third of the
                // screen width; for example, a 1080 px wide screen gives 360 px.
                with(loginState.landingUrls) {
                    loginActivity.findViewById<View>(R.id.layout_activity_landing).setVisibility(true)
                    loginActivity.findViewById<View>(R.id.layout_activity_login).setVisibility(false)
                    loginActivity.findViewById<ButtonLayout>(R.id.button_activity_landing_navigate_login).apply {
                        layoutParams.width = DeviceUtils.getScreenWidth(loginActivity.applicationContext) / 3
                        setText(R.string.landing_button_close)
                        setOnClickListener(LandingCloseClickListener(loginActivity))
                    }
                    loginActivity.findViewById<SmoothScrollViewPager>(R.id.viewpager_activity_landing).apply {
                        setPagingEnabled(true)
                        adapter = LandingPagerAdapter(loginActivity.supportFragmentManager, this@with)
                        // The page limit equals the number of landing entries, so every page stays
                        // alive and swiping back does not rebuild pages.
                        offscreenPageLimit = size
                        loginActivity.findViewById<CirclePageIndicator>(R.id.indicator_activity_landing_final).apply {
                            // The indicator is bound to the same pager configured above, so its
                            // dots follow the pages. Page changes are also reported to
                            // LandingPageChangeListener.
                            setViewPager(loginActivity.findViewById(R.id.viewpager_activity_landing))
                            setOnPageChangeListener(LandingPageChangeListener(loginActivity))
                        }
                    }
                }
            } else if (loginState == LoginStateHideLanding) {
                loginActivity.findViewById<View>(R.id.layout_activity_login).setVisibility(true)
                loginActivity.findViewById<View>(R.id.layout_activity_landing).setVisibility(false)
                loginActivity.disableAutofill()
            } else if (loginState is LoginStateRecoverPassword) {
                // useLinkMethod false selects the username prompt, and true selects the link
                // variant. The value comes from disableContactUs in forgetPass.
                val promptRes = loginState.let { if (!it.useLinkMethod) R.string.login_recover_pass_username else R.string.login_recover_link_pass_username }
                val editText = PayTVEditText(loginActivity)
                editText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                AlertDialog.Builder(loginActivity).setTitle(R.string.login_recover_pass_dialog_title).apply {
                    setMessage(promptRes)
                    setView(editText)
                }.setPositiveButton(R.string.dialog_button_ok, RecoverPasswordDialogListener(loginActivity, editText)).create().also {
                    PlayerDialogs.applyDialogStyle(it)
                    it.show()
                }
            } else if (loginState is LoginStateRecoverSuccess) {
                val builder = AlertDialog.Builder(loginActivity)
                builder.setTitle(loginState.title)
                loginState.message.let { builder.setMessage(it) }
                builder.setPositiveButton(R.string.dialog_button_ok, null).show()
            } else if (loginState is LoginShowErrorUsernameState) {
                val errorMessage = loginState.errorMessage
                loginActivity.clearPasswordError()
                loginActivity.showUsernameError(loginActivity.getString(errorMessage))
            } else if (loginState is LoginStateInitMessage) {
                loginActivity.showUsernameError(loginState.message)
            } else if (loginState is LoginStateUrlInfo) {
                // The resource message is formatted with the state's URL before it is shown, and
                // UrlInfoDialogListener handles the button.
                val titleRes: Int = loginState.titleRes
                val message = StringFormat.format(loginActivity.getString(loginState.messageRes),
                        loginState.url)
                loginActivity.showAlert(titleRes, message, UrlInfoDialogListener(loginActivity))
            } else if (loginState is LoginShowErrorEmptyPasswordState) {
                val errorMessage = loginState.errorMessage
                loginActivity.clearUsernameError()
                loginActivity.findViewById<LoginTextInputLayout>(R.id.text_input_activity_login_password).apply {
                    error = loginActivity.getString(errorMessage)
                    requestFocus()
                }
            } else if (loginState is LoginStateMessage) {
                val message = loginState.message
                loginActivity.clearUsernameError()
                loginActivity.findViewById<LoginTextInputLayout>(R.id.text_input_activity_login_password).apply {
                    error = message
                    requestFocus()
                }
            } else if (loginState is LoginStateResourceMessage) {
                // Logs the error to analytics with item id 0 and an UNKNOWN item type, then
                // formats the message with the state's format arguments.
                AnalyticsTracker.trackError(loginActivity.applicationContext, 0L,
                        CatalogItemType.UNKNOWN, loginState.analyticsLabel, loginState.analyticsExtra)
                val message = StringFormat.format(loginActivity.getString(loginState.messageRes),
                        loginState.formatArgs)
                val titleRes: Int = loginState.titleRes
                loginActivity.showAlert(titleRes, message, null)
                // The register link is enabled again after this alert, and also in the
                // LoginStateError, web and open-URL branches.
                loginActivity.findViewById<DecoratorTextView>(R.id.text_activity_login_register).isEnabled = true
            } else if (loginState is LoginStateErrorRes) {
                val errorTitle = loginState.titleRes
                val errorMessage = loginState.errorMessage
                loginActivity.showAlert(errorTitle, loginActivity.getString(errorMessage), null)
            } else if (loginState is LoginStateError) {
                // ErrorDialogListener is attached only when the state asks for a click action.
                // Otherwise the alert just closes.
                if (loginState.hasClickAction) {
                    loginActivity.showAlert(loginState.title, loginState.message, ErrorDialogListener(loginActivity))
                } else {
                    loginActivity.showAlert(loginState.title, loginState.message, null)
                }
                loginActivity.findViewById<DecoratorTextView>(R.id.text_activity_login_register).isEnabled = true
            } else if (loginState is LoginStateDeviceRegistration) {
                DialogHelper.showDialog(loginActivity, -1,
                        loginState.url,
                        StringFormat.format(loginActivity.getString(loginState.messageRes),
                        loginState.username), R.string.login_button_ok, null, false)
            } else if (loginState is LoginStateGoToWeb) {
                loginActivity.findViewById<DecoratorTextView>(R.id.text_activity_login_register).isEnabled = true
                loginActivity.startLoginInAppWebActivity(loginState.operation, null)
            } else if (loginState is LoginGoToWebWithUrlState) {
                loginActivity.findViewById<DecoratorTextView>(R.id.text_activity_login_register).isEnabled = true
                loginActivity.startLoginInAppWebActivity(loginState.operation, loginState.url)
            } else if (loginState is LoginStateOpenUrl) {
                loginActivity.findViewById<DecoratorTextView>(R.id.text_activity_login_register).isEnabled = true
                DeviceUtils.openUrl(loginState.url, loginActivity)
            } else if (loginState == LoginStateGoToHome) {
                // HomeActivity supplies its own starting bundle, and goToActivity adds the login
                // marker to it.
                val bundle: Bundle = HomeActivity.getBundle()
                loginActivity.goToActivity(HomeActivity::class.java, bundle)
            } else if (loginState == LoginStateGoToPanicMode) {
                loginActivity.goToActivity(PanicModeActivity::class.java, Bundle())
            } else if (loginState == LoginStateD2PWarning) {
                DialogHelper.showDialogWithResIds(loginActivity,
                        R.string.downloads_no_network_alert_title,
                        R.string.downloads_no_network_alert_message, R.string.dialog_button_ok,
                        NoNetworkDialogListener(loginActivity), false)
            } else if (loginState == LoginStateD2PGeoBlocked) {
                DialogHelper.showDialogWithResIds(loginActivity,
                        R.string.downloads_geoblocked_alert_title,
                        R.string.downloads_geoblocked_alert_message, R.string.dialog_button_ok,
                        GeoBlockedDialogListener(loginActivity), false)
            } else if (loginState == LoginStateDismissAlert) {
                // LoginStateDismissAlert opens MyTV at the D2P destination. It is reached after
                // the no-network or geoblocked dialogs above.
                val bundle: Bundle = MyTVActivity.buildArguments(Destination.D2P)
                loginActivity.goToActivity(MyTVActivity::class.java, bundle)
            } else if (loginState == LoginStateCatchup) {
                val bundle: Bundle = Bundle()
                // Catchup opens with the anonymous mode root id as its channelId, the same id
                // checked in onCreate.
                bundle.putLong("channelId", PayTVConfiguration.getAnonymousModeRootId())
                loginActivity.goToActivity(CatchupActivity::class.java, bundle)
            }
            // Runs after every branch, so any state that is not a loading state hides both
            // spinners. Navigation states reach this line too, after finish has been called.
            loginActivity.findViewById<View>(R.id.loading_content).setVisibility(loginState.isLoadingState())
            loginActivity.findViewById<View>(R.id.loading).setVisibility(loginState.isLoadingState())
        }

    }

}
