/*
 * Starts the app's session and publishes the result as InitializationUsecaseState values. invoke
 * sets up configuration and starts a trusted-device sign-in whose SessionCallback,
 * InitializationListener, calls back into the internal send and post methods here. Every outcome
 * ends in a postValue on the shared state, which observers read through initializationState. The
 * weak context can disappear at any point, so each step that needs it checks first and skips its
 * work or falls back to an empty message.
 */
package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.os.Build
import com.melvero.mca.go.application.PayTVApplication
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker
import com.melvero.mca.go.common.config.AppConfig
import com.melvero.mca.go.common.utils.NetworkUtils
import com.melvero.mca.go.local.settings.store.CiConfig
import com.melvero.mca.go.usecases.ManageInitialization
import com.melvero.mca.go.loaders.ConfigLoader
import com.melvero.mca.go.utils.getPayTVApplication
import com.melvero.mca.go.utils.livedata.toSingleEvent
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionCallback
import mx.movistar.go.R
import java.lang.ref.WeakReference

/**
 * Concrete implementation to login the device with a SessionCallback.
 */
class InitializationUsecaseImpl(internal val context: WeakReference<Context>, internal val manage: ManageInitialization) : InitializationUsecase {

    internal val state = MutableLiveData<InitializationUsecaseState>()

    /**
     * Observers never see the mutable state directly, only the wrapper built by toSingleEvent over
     * it.
     */
    override val initializationState: LiveData<InitializationUsecaseState> = state.toSingleEvent()

    private var listener: SessionCallback? = InitializationListener(this)

    /**
     * After this call the context is gone, so a later invoke does nothing and any pending callback
     * skips its context-dependent work.
     */
    override fun onClear() {
        listener = null
        context.clear()
    }

    override fun invoke() {
        context.get()?.apply {
            AppConfig.getInstance().initialize(this)

            context.get()?.let {
                CiConfig.configure(it)
                CiConfig.load(it)
            }

            // When a network is available the sign-in is queued; otherwise the direct sign-in is
            // used.
            if (context.get() != null && NetworkUtils.isConnected(context.get()!!)) {
                GVPClient.queueTrustedDeviceSignIn(this, listener)
            } else {
                GVPClient.signInTrustedDevice(this, listener)
            }
        }
    }

    companion object {

        /**
         * Get tag according with class.
         */
        private val TAG = InitializationUsecase::class.java.simpleName

        /**
         * Configure the general settings.
         */
        fun configureSettings() {
            // Uses the application-wide context rather than the weak reference, so this still runs
            // after onClear.
            AppConfig.getInstance().initKeyValues(PayTVApplication.getContext())
        }
    }

    /**
     * Posts an error state with the given message.
     */
    internal fun postError(message: String) {
        state.postValue(InitializationErrorState(message))
    }

    internal fun initDownloads(userId: Long, isD2pEnabled: Boolean) {
        context.get()?.getPayTVApplication()?.apply {
            startNetworkService()
            // The user id is passed to the download manager only when D2P is enabled and the
            // manager is not null.
            if (isD2pEnabled) downloadManager?.setUserId(userId)
        }
    }

    internal fun sendSuccess() {
        state.postValue(InitializationCheckState)
    }

    internal fun forceSendAnalyticsData() {
        context.get()?.let { internalContext ->
            Thread(ForceSendAnalyticsRunnable(internalContext)).start()
        }
    }

    internal fun sendConnectionError() {
        // Falls back to an empty message when the context has been released.
        postError(context.get()?.getString(R.string.dialog_connection_text) ?: "")
    }

    internal fun sendSuccessGeoBlocked(isD2pEnabled: Boolean, userId: Long) {
        initDownloads(userId, isD2pEnabled)
        state.postValue(InitializationGeoBlockedState)
    }

    internal fun sendSuccessWithoutNetwork(isD2pEnabled: Boolean, userId: Long) {
        // Only the offline path marks AppConfig as initialized here, before the downloads start
        // and the state is posted.
        AppConfig.getInstance().setInitialized()
        initDownloads(userId, isD2pEnabled)
        state.postValue(InitializationNoNetworkState)
    }

    /**
     * Resets analytics with the device configuration of the session and
     * loads the configuration.
     *
     * @param session Session holding the device configuration
     */
    internal fun initKeyValues(session: GvpSession, isD2pEnabled: Boolean) {
        // The tracker is reset before its context and session info are set, so earlier session
        // details do not carry over.
        AnalyticsTracker.reset()
        AnalyticsTracker.setContext(context.get()?.applicationContext)

        val config = session.configuration
        // A session without a configuration skips the session info and goes straight on to loading
        // the config.
        config?.let {
            AnalyticsTracker.setSessionInfo(
                    context.get()?.applicationContext,
                    it.manufacturerName,
                    it.modelName,
                    "Android " + Build.VERSION.RELEASE,
                    "Example Player 7.3.0.3818.0")
        }

        context.get()?.apply {
            // The listener receives this use case and the D2P flag, so it carries the flow on once
            // the config has loaded.
            ConfigLoader.getInstance(this.applicationContext).load(InitializationUserListener(this@InitializationUsecaseImpl, isD2pEnabled))
        }
    }
}
