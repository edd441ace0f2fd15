/*
 * Runs the splash screen by watching a SplashViewModel's state and turning each state into a
 * dialog, a permission request or a move to the next screen. onCreate registers the observer, and
 * the companion's handleState dispatches each state. Every navigating state goes through
 * goToActivity, which first runs a version check, then either starts the target and finishes the
 * splash or keeps it open. The version outcome and the landing flag live in companion fields, so
 * every instance in the process shares them and they outlive activity recreation. Permission
 * results and the no-network or geoblocked dialogs feed back into the view model through checkGVP
 * and onAlertDismiss.
 */
package com.melvero.mca.go.login.activities

import android.Manifest
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.melvero.mca.go.local.settings.store.CiConfig
import com.melvero.mca.go.common.config.AppConfig
import com.melvero.mca.go.common.dialogs.DialogHelper
import com.melvero.mca.go.common.drawer.analytics.Destination
import com.melvero.mca.go.home.activities.HomeActivity
import com.melvero.mca.go.login.oidc.activities.LoginOidcActivity
import com.melvero.mca.go.login.viewmodel.SplashStateGoToHome
import com.melvero.mca.go.login.viewmodel.SplashState
import com.melvero.mca.go.login.viewmodel.SplashStateGeoblocked
import com.melvero.mca.go.login.viewmodel.SplashStateGoToLogin
import com.melvero.mca.go.login.viewmodel.SplashStateGoToLoginOidc
import com.melvero.mca.go.login.viewmodel.SplashStateLoading
import com.melvero.mca.go.login.viewmodel.SplashStateNoNetwork
import com.melvero.mca.go.login.viewmodel.SplashStateError
import com.melvero.mca.go.login.viewmodel.SplashStateD2P
import com.melvero.mca.go.login.viewmodel.SplashStatePanicMode
import com.melvero.mca.go.login.viewmodel.SplashStatePermissions
import com.melvero.mca.go.login.viewmodel.SplashViewModel
import com.melvero.mca.go.login.viewmodel.SplashViewModelFactory
import com.melvero.mca.go.mycontents.activities.MyTVActivity
import com.melvero.mca.go.panicmode.activities.PanicModeActivity
import com.melvero.mca.go.player.dialogs.BackPressedListener
import com.melvero.mca.go.player.dialogs.PlayerDialogs
import com.melvero.mca.go.utils.getPayTVApplication
import com.melvero.mca.go.utils.goTo
import com.melvero.mca.go.utils.livedata.addObserver
import com.melvero.mca.go.utils.setVisibility
import com.melvero.mca.go.utils.version.VersionUpgrade
import com.melvero.mca.gvpclient.model.config.SdkAndVersion
import mx.movistar.go.R

class SplashActivity : AppCompatActivity() {

    companion object {

        private val logTag = SplashActivity::class.java.simpleName

        /**
         * Only onDontNeedUpdate sets this to true, and it is forwarded to the destination as
         * key_new_update_available.
         */
        private var updateAvailable = false
        /**
         * Set by onDontNeedUpdate or onNewVersionAvailable and never reset in this class, so once
         * one check passes in the process, later goToActivity calls navigate whatever their own
         * check decided.
         */
        private var versionCheckDone = false
        /**
         * Holds picturesLoaded from the last login state, and goToActivity reads it again when it
         * rebuilds the login extras.
         */
        private var landing = false

        /**
         * Extras for starting the splash after a logout; onCreate reads EXTRA_LOGOUT to drop the
         * first home or panic-mode state.
         */
        fun newLogOutBundle(): Bundle = Bundle().apply {
            putBoolean("EXTRA_LOGOUT", true)
        }

        /**
         * The observer calls this only with non-null states; Loading and any state not listed
         * reach the empty else branch, so they only affect the spinner.
         */
        private fun handleState(view: SplashActivity, splashState: SplashState?): Unit {
            // The loading view shows only for SplashStateLoading and hides for every other state,
            // dialog states included.
            view.findViewById<View>(R.id.loading).setVisibility(splashState == SplashStateLoading)

            when (splashState) {
                is SplashStateError -> {
                    // OK finishes the splash, which also detaches the observer and clears the view
                    // model through the finish override.
                    DialogHelper.showDialogWithButton(view,
                        splashState.title,
                        splashState.message,
                        R.string.dialog_button_ok,
                        DialogInterface.OnClickListener { _, _ -> view.finish() },
                        false)
                }
                is SplashStateGoToLogin -> {
                    // landing must be stored before navigating, because goToActivity builds the
                    // LoginActivity extras from this field, not from the empty bundle passed here.
                    landing = splashState.picturesLoaded
                    view.goToActivity(LoginActivity::class.java, Bundle())
                }
                is SplashStateGoToLoginOidc -> {
                    landing = splashState.picturesLoaded
                    view.goToActivity(LoginOidcActivity::class.java, LoginOidcActivity.getBundle(landing))
                }
                SplashStatePermissions -> {
                    // If either permission is missing, both are requested together with request
                    // code 101, and the flow resumes in onRequestPermissionsResult.
                    val readPhoneStatePermission = ContextCompat.checkSelfPermission(view, Manifest.permission.READ_PHONE_STATE)
                    val writeExternalStoragePermission = ContextCompat.checkSelfPermission(view, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    if (readPhoneStatePermission != PackageManager.PERMISSION_GRANTED || writeExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(view, arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 101)
                    } else {
                        // Both permissions are already granted, so the prompt is skipped and the
                        // GVP check runs at once.
                        view.viewModel.checkGVP()
                    }
                }
                SplashStatePanicMode -> {
                    view.goToActivity(PanicModeActivity::class.java, Bundle())
                }
                SplashStateGoToHome -> {
                    val bundle = HomeActivity.getBundle()
                    view.goToActivity(HomeActivity::class.java, bundle)
                }
                SplashStateD2P -> {
                    // Go to MyTV (class used to open D2P)
                    val bundle = MyTVActivity.buildArguments(Destination.D2P)
                    view.goToActivity(MyTVActivity::class.java, bundle)
                }
                is SplashStateNoNetwork -> {
                    // Show no network info dialog
                    DialogHelper.showDialogWithResIds(
                        view,
                        R.string.downloads_no_network_alert_title,
                        R.string.downloads_no_network_alert_message,
                        R.string.dialog_button_ok,
                        DialogInterface.OnClickListener { _, _ -> view.viewModel.onAlertDismiss() },
                        false
                    )
                }
                is SplashStateGeoblocked -> {
                    // Show geoblocked info dialog
                    DialogHelper.showDialogWithResIds(
                        view,
                        R.string.downloads_geoblocked_alert_title,
                        R.string.downloads_geoblocked_alert_message,
                        R.string.dialog_button_ok,
                        DialogInterface.OnClickListener { _, _ -> view.viewModel.onAlertDismiss() },
                        false
                    )
                }
                else -> {}
            }

        }
    }

    /**
     * True while a post-logout start is still waiting to drop its first home or panic-mode state.
     */
    private var logoutRequested: Boolean = false

    /**
     * Created on first access through the factory, and ViewModelProviders ties the instance to
     * this activity as its owner.
     */
    private val viewModel: SplashViewModel by lazy {
        ViewModelProviders.of(this, SplashViewModelFactory(applicationContext)).get(SplashViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash_screen)

        // A missing intent or extra counts as no logout.
        logoutRequested = intent?.getBooleanExtra("EXTRA_LOGOUT", false) ?: false

        viewModel.state.addObserver(this) {
            it?.let {
                // After a logout, the first GoToHome or PanicMode state is dropped and the flag is
                // cleared, so a later one of those states is handled normally; null states are
                // ignored.
                if (logoutRequested && (it is SplashStateGoToHome || it is SplashStatePanicMode)) {
                    // Don't perform additional actions
                    logoutRequested = false
                } else {
                    handleState(this, it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This is checked on every resume, so the notification callback runs again each time the
        // splash returns while its intent still carries the extra.
        if (intent.getBooleanExtra("notification_clicked", false)) {
            CiConfig.onNotificationClicked(applicationContext)
        }
    }

    /**
     * The request code and grant results are not read: any result, a denial included, continues
     * with checkGVP.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        viewModel.checkGVP()
    }

    override fun onDestroy() {
        viewModel.state.removeObservers(this)
        // finish and onDestroy both detach the observer and call onCleared, so a splash that
        // finishes itself runs these steps twice.
        viewModel.onCleared()
        super.onDestroy()
    }

    override fun finish() {
        viewModel.state.removeObservers(this)
        viewModel.onCleared()
        super.finish()
    }

    /**
     * Runs the version check before navigating. The callbacks only change the companion flags or
     * show a blocking dialog, and versionCheckDone then decides whether the splash leaves.
     */
    private fun goToActivity(destinationClass: Class<*>, extras: Bundle) {

        val versionUpgrade = VersionUpgrade(object : VersionUpgrade.VersionUpgradeCallBacks {
            override fun onDontNeedUpdate() {
                // The update flag is raised only in this branch, where an update is optional and
                // canUpdate reported it can be installed.
                updateAvailable = true
                versionCheckDone = true
            }

            // The incompatible and mandatory dialogs leave versionCheckDone untouched, so the
            // splash stays open behind them unless an earlier check set the flag; back presses in
            // the dialog go to the activity.
            override fun onIncompatibleVersion() {
                PlayerDialogs.showIncompatibleVersionDialog(this@SplashActivity, object : BackPressedListener {
                    override fun onBackPressed() {
                        this@SplashActivity.onBackPressed()
                    }
                })
            }

            override fun onMandatoryUpdateVersion() {
                PlayerDialogs.showMandatoryUpdateDialog(this@SplashActivity, object : BackPressedListener {
                    override fun onBackPressed() {
                        this@SplashActivity.onBackPressed()
                    }
                })
            }

            // Reached when no comparison applies or when an optional update cannot be installed;
            // navigation continues without raising the update flag.
            override fun onNewVersionAvailable() {
                versionCheckDone = true
            }
        })
        versionUpgrade.mktAndroidVersion = AppConfig.getMktAndroidVersion()
        versionUpgrade.mktAppVersion = AppConfig.getMktAppVersion()
        versionUpgrade.minAndroidVersion = AppConfig.getMinAndroidVersion()
        versionUpgrade.minAppVersion = AppConfig.getMinAppVersion()

        // Only compare versions when the configuration defines them and the installed app is older than the market one
        val checkVersion = versionUpgrade.minAndroidVersion != SdkAndVersion.UNDEFINED
                && versionUpgrade.minAndroidVersion != versionUpgrade.noCheckVersionValue
                && versionUpgrade.mktAndroidVersion != SdkAndVersion.UNDEFINED
                && versionUpgrade.mktAppVersion != null
                && versionUpgrade.minAppVersion != null
                && !versionUpgrade.currentVersion.greaterThanOrEquals(versionUpgrade.mktAppVersion)

        // Example: app 2.0, minimum 1.5, market 2.1, device SDK above the minimum gives
        // checkVersion true and belowMinimum false. If forceUpdateVersionValue differs from
        // minAndroidVersion, canUpdate picks onDontNeedUpdate or onNewVersionAvailable.
        if (checkVersion) {
            // An app version under minAppVersion or a device SDK under minAndroidVersion is enough
            // to count as below the minimum.
            val belowMinimum = !versionUpgrade.currentVersion.greaterThanOrEquals(versionUpgrade.minAppVersion)
                    || versionUpgrade.currentSdkVersion < versionUpgrade.minAndroidVersion!!
            if (belowMinimum) {
                if (versionUpgrade.canUpdate()) {
                    versionUpgrade.notifyMandatoryUpdate()
                } else {
                    versionUpgrade.callbacks.onIncompatibleVersion()
                }
            } else if (versionUpgrade.forceUpdateVersionValue != versionUpgrade.minAndroidVersion) {
                if (versionUpgrade.canUpdate()) {
                    versionUpgrade.callbacks.onDontNeedUpdate()
                } else {
                    versionUpgrade.callbacks.onNewVersionAvailable()
                }
            } else {
                versionUpgrade.notifyMandatoryUpdate()
            }
        } else {
            // The configuration lacks a value, or the app is already at the market version, so the
            // check is marked done.
            versionUpgrade.callbacks.onNewVersionAvailable()
        }

        // The deep-link URI is copied only for ACTION_VIEW launches, and only the generic branch
        // below sends these extras, so login destinations do not get it.
        if (Intent.ACTION_VIEW.equals(intent?.action)) {
            intent?.data?.let { extras.putString("deep_linking_uri", it.toString()) }
        }

        extras.putBoolean("extra_login", true)

        // These flags clear the existing task so the destination becomes its new root, with no
        // transition animation.
        val targetIntent = Intent(applicationContext, destinationClass)
        targetIntent.run {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        var finishActivity = true

        // The update flag is added only when the check completed; otherwise the splash stays and
        // stops observing, so this instance handles no further states.
        if (versionCheckDone) {
            extras.putBoolean("key_new_update_available", updateAvailable)
            when {
                // Login targets get fresh Intents without the clearing flags or the extras above:
                // LoginActivity gets landing and the update flag, and the OIDC screen gets only
                // landing.
                destinationClass == LoginActivity::class.java -> {
                    val loginExtras = Bundle()
                    loginExtras.putBoolean("landing", landing)
                    loginExtras.putBoolean("key_new_update_available", updateAvailable)
                    goTo(Intent(this@SplashActivity, LoginActivity::class.java), 0, 0, loginExtras)
                }
                destinationClass == LoginOidcActivity::class.java -> {
                    goTo(Intent(this@SplashActivity, LoginOidcActivity::class.java), 0, 0, LoginOidcActivity.getBundle(landing))
                }
                else -> {
                    goTo(
                        intent = targetIntent,
                        animIn = 0,
                        animOut = 0,
                        bundle = extras
                    )
                }
            }
            // The application is told the splash is finished only after a destination was started.
            getPayTVApplication().onSplashFinished()
        } else {
            finishActivity = false
            viewModel.removeObservers()
        }

        if (finishActivity) {
            finish()
        }
    }
}
