/*
 * Signs a user in through GVPClient and publishes the outcome as LoginUsecaseState values on a
 * LiveData. invoke hands the credentials and the session listener to GVPClient. On success the
 * listener passes the session to ManageInitialization, whose callbacks set up analytics and config
 * loading, start per-user services and post a success state, or post a generic error. On failure
 * the exception's error code picks geo-blocked or offline initialization, a register URL, or one
 * of several error states. The Context is held weakly and every use guards against it being gone;
 * onClear drops the listener, the state and that reference.
 */
package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.os.Build
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker
import com.melvero.mca.go.common.config.PayTVConfiguration
import com.melvero.mca.go.loaders.ConfigLoader
import com.melvero.mca.go.usecases.ManageInitialization
import com.melvero.mca.go.utils.getPayTVApplication
import com.melvero.mca.go.utils.livedata.toSingleEvent
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GVPSession
import com.melvero.mca.gvpclient.GVPSessionListener
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException
import mx.movistar.go.R
import java.lang.ref.WeakReference

class LoginUsecaseImpl(private val contextRef: WeakReference<Context>,
                       private val manager: ManageInitialization) : LoginUsecase{
    companion object {
        private val TAG = LoginUsecase::class.java.simpleName
    }

    /**
     * Every send method writes here with postValue, so callbacks on any thread can publish;
     * loginState exposes it through toSingleEvent.
     */
    internal val stateData = MutableLiveData<LoginUsecaseState>()
    override val loginState: LiveData<LoginUsecaseState> = stateData.toSingleEvent()

    /**
     * Nullable var so onClear can drop it; invoke passes whatever it currently holds, null after
     * onClear.
     */
    private var listener: GVPSessionListener? = object : GVPSessionListener {
        override fun onSessionRequestSuccess(session: GVPSession?) {
            // The first callback gets the session and the flag used as enableDownloads; the second
            // gets enableDownloads and the user id and posts success; the third posts the generic
            // message state.
            manager.initialize(session, { s, isd2p ->
                onSessionSuccess(s, isd2p)}, { _, enableDownloads, gvpUserId ->
                sendSuccess(enableDownloads, gvpUserId) }, {
                sendGenericErrorStatic() })
            }
        override fun onSessionRequestFailure(exception: GVPClientException?) {
            // A null exception gives a null code, which matches no branch and falls to else.
            val errorCode = exception?.errorCode
            when (errorCode) {
                // Code 95 still initializes: success marks the configuration initialized and posts
                // the geo-blocked state, otherwise a message state with the geo-blocking text.
                95 -> manager.initializeGeoBlocked({ _, enableDownloads, gvpUserId ->
                    sendSuccessWithoutNetwork(enableDownloads, gvpUserId)}, { sendError(contextRef.get()?.getString(R.string.login_error_dialog_geoblocking_message) ?: "") })
                -100002, -100003 -> sendErrorData(contextRef.get()?.getString(R.string.dialog_connection_text) ?: "")
                -100000 -> sendErrorData(contextRef.get()?.getString(R.string.generic_error_message) ?: "")
                288 -> sendRegisterUrl()
                // Code 9 shows the server message when it is non-blank, else the generic
                // error-data state.
                9 -> sendErrorOrGeneric(exception?.message)
                10 -> sendWrongPasswordError(exception?.message)
                -100001 -> {
                    // The offline success path reuses sendSuccess, the same path as online; its
                    // failure posts the connection error.
                    manager.initializeOffline({ _, enableDownloads, gvpUserId ->
                                                sendSuccess(enableDownloads, gvpUserId)}, { sendConnectionError() })
                }
                else -> {sendGenericErrorStatic() }
            }
        }
    }

    /**
     * If the context has been collected or cleared, nothing is sent and no state is posted.
     */
    override operator fun invoke(username: String, password: String) {
        contextRef.get()?.let {context ->
            GVPClient.signInAsUser(context, listener, username, password)
        }

    }

    override fun onClear() {
        listener =null
        stateData.value =null
        contextRef.clear()
    }

    private fun onSessionSuccess(session: GVPSession, enableDownloads: Boolean) {
        //clear analytics
        AnalyticsTracker.clear()
        // Receives null if the context is already gone.
        AnalyticsTracker.start(contextRef.get()?.applicationContext)

        // Device info is set only when the session carries a configuration.
        session.configuration?.run {
            AnalyticsTracker.setDeviceInfo(contextRef.get(),
                    manufacturerName,
                    modelName,
                    "Android ${Build.VERSION.RELEASE}",
                    "Sample Streaming 7.3.0.3818.0")
        }
        contextRef.get()?.run {
            // enableDownloads is handed to ConfigLoaderListener so the choice survives the
            // asynchronous load.
            ConfigLoader.getInstance(applicationContext).load(ConfigLoaderListener(this@LoginUsecaseImpl, enableDownloads))
        }
    }

    internal fun startServicesForUser(gvpUserId: Long, enableDownloads: Boolean) {
        // Nothing starts if the context or the application is unavailable; downloads start only
        // when enableDownloads is true.
        contextRef.get()?.run {
            getPayTVApplication()?.let {
                it.startNetworkService()
                if (enableDownloads) {
                    it.downloadManager?.startForUser(gvpUserId)
                }
            }
        }
    }

    private fun sendConnectionError() {
        sendErrorData(contextRef.get()?.getString(R.string.dialog_connection_text) ?: "")
    }

    /**
     * Both a null and a blank message fall back to the generic text, posted as an error-data
     * state.
     */
    private fun sendErrorOrGeneric(message: String?){
        if (message?.isNotBlank() == true)
            sendError(message)
        else sendGenericErrorMessage()
    }

    private fun sendWrongPasswordError(message: String?) {
        stateData.postValue(LoginConfigWebLinkState(message))
    }

    private fun sendGenericErrorMessage(){
        sendErrorData(contextRef.get()?.getString(R.string.generic_error_message) ?: "")
    }

    /**
     * Same text as sendGenericErrorMessage but posted as LoginConfigMessageState instead of
     * LoginConfigErrorState.
     */
    private fun sendGenericErrorStatic() {
        sendError(contextRef.get()?.getString(R.string.generic_error_message) ?: "")
    }

    private fun sendError(message: String) {
        stateData.postValue(LoginConfigMessageState(message))
    }

    private fun sendErrorData(messageData: String) {
        stateData.postValue(LoginConfigErrorState(messageData))
    }

    private fun sendRegisterUrl(){
        // The URL is read from the configuration at the moment the failure arrives.
        val registerUrl = PayTVConfiguration.getExternalAuthTVRegisterURL()
        stateData.postValue(LoginConfigRegisterUrlState(registerUrl))
    }

    private fun startDownloads(){
        contextRef.get()?.run {
            Thread(DownloadStarter(this)).start()
        }
    }

    private fun sendSuccess(enableDownloads: Boolean, gvpUserId: Long) {
        // Services are started before the state is posted.
        startServicesForUser(gvpUserId, enableDownloads)
        stateData.postValue(LoginConfigD2PWarningState)
    }

    private fun sendSuccessWithoutNetwork(enableDownloads: Boolean, gvpUserId: Long) {
        // Only the geo-blocked path marks the configuration initialized here before starting
        // services.
        PayTVConfiguration.getInstance().setInitialized()
        startServicesForUser(gvpUserId, enableDownloads)
        stateData.postValue(LoginConfigD2PGeoBlockedState)
    }

}
