package com.melvero.mca.go.amazon

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.melvero.mca.go.common.config.AppConfig
import com.melvero.mca.go.common.dialogs.DialogHelper
import com.melvero.mca.go.common.utils.DeviceUtils
import com.melvero.mca.go.eventbus.dispatchers.AlertHelper
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker
import com.melvero.mca.go.utils.isValidIntent
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GVPSession
import com.melvero.mca.gvpclient.GvpConfiguration
import com.melvero.mca.gvpclient.helpers.AmazonContentChecker
import com.melvero.mca.gvpclient.helpers.AmazonSubscriptionChecker
import com.melvero.mca.gvpclient.model.AmazonToken
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem
import com.melvero.mca.gvpclient.model.type.AmazonActionType
import com.melvero.mca.gvpclient.net.request.auth.AmazonTokenRequest
import mx.movistar.go.R

/*
 * Clase que delega la gestión de los contenidos y suscripciones Amazon
 */
object AmazonDelegate {

    private val TAG = AmazonDelegate::class.java.simpleName

    /**
     * Marker value for externalUrl: when a REDIRECT token arrives with it, no page is opened.
     */
    private val NO_REDIRECT = "NO_REDIRECT"

    /** Control propio para que ante "N" comprobaciones (p.e. hacer zapping) solo se muestre una vez el popup  */
    private var showing = false

    val tag: String
        get() = TAG

    /**
     * Called by the session and token listeners on failure; shows the default error, which also
     * clears the popup guard.
     */
    internal fun handleFailure() {
        showDefaultError()
    }

    /**
     * Called once the activation alert is answered, so a later check can show the Amazon flow
     * again.
     */
    fun resetShowing() {
        showing = false
    }

    /**
     * Indica si un [canal][Channel] es del proveedor Amazon
     *
     * @param channelPid pid del canal
     * @return si el canal es o no de Amazon
     */
    fun isAmazonChannel(channelPid: String?): Boolean {
        if (AppConfig.isClientReady()) {
            return false
        }
        var isAmazonChannel = false
        if (channelPid != null) {
            val config = GVPClient.getConfig()
            if (config != null) {
                val amazonChannel = GvpConfiguration.getKeyValues()?.global?.amazon
                if (amazonChannel != null) {
                    isAmazonChannel = amazonChannel.channelIsAAmazonChannel(channelPid, config.getDeviceType())
                }
            }
        }
        Log.d(TAG, "[isAmazonChannel] channel pid=" + channelPid + "=> " + isAmazonChannel)
        return isAmazonChannel
    }

    /**
     * Indica si un [contenido][ItaasVodCatalogItem] es del proveedor Amazon
     *
     * @param content
     * @return si el contenido es o no de Amazon
     */
    fun isAmazonContent(content: ItaasVodCatalogItem?): Boolean {
        if (AppConfig.isClientReady()) {
            return false
        }
        val isAmazonContent = if (content != null) AmazonContentChecker.isAmazonProvider(content.providerId) else false
        val pid = if (content?.pid != null) content.pid else ""
        Log.d(TAG, "[isAmazonContent] content=" + pid + " => " + isAmazonContent)
        return isAmazonContent
    }

    /**
     * Indica si una [suscripción][ItaasSubscription] es del proveedor Amazon
     *
     * @param subscription
     * @return si la suscripción es o no de Amazon
     */
    @JvmStatic
    fun isAmazonSubscription(subscription: ItaasSubscription?): Boolean {
        if (AppConfig.isClientReady()) {
            return false
        }
        val isAmazonSubscription = if (subscription != null) AmazonSubscriptionChecker.isAmazonSubscription(subscription) else false
        Log.d(TAG, "[isAmazonSubscription] subscription=" + subscription + " => " + isAmazonSubscription)
        return isAmazonSubscription
    }

    /**
     * Crea una session registrada para poder obtener el token Amazon
     *
     * @param context
     * @param externalUrl
     * @param isSubscription
     */
    fun showAmazonFlow(context: Context?,
                       externalUrl: String?,
                       isSubscription: Boolean) {
        if (context == null || showing) {
            return  // esto es, para evitar que el popup se muestre mas de una vez (cuando hay 2 intentos de autorizar el contenido o subscripción)
        }
        // Set before any asynchronous work; cleared later by showDefaultError, processAmazonToken
        // or the alert button through resetShowing.
        showing = true
        // With the hard bundle disabled the flow ends in the default error, which also clears the
        // guard.
        val isAmazonActive = AppConfig.isAmazonHardBundleEnabled()
        if (isAmazonActive) {
            val activationUrl = AppConfig.getAmazonHardBundleActivationUrl()
            // For subscriptions with a configured activation URL the fixed alert replaces the
            // token round trip; otherwise a trusted-device session is opened and
            // AmazonSessionListener requests the token.
            if (isSubscription && !activationUrl.isNullOrEmpty()) {
                showActivationAlert(context, activationUrl)
            } else {
                Log.d(TAG, "[showAmazonFlow]: let's get Amazon token... externalUrl[$externalUrl]")
                GVPClient.signInTrustedDevice(context, AmazonSessionListener(context, externalUrl))
            }
        } else {
            showDefaultError()
        }
    }

    /**
     * Abre la [url][String] de Amazon o, en caso contrario, muestra un error por defecto
     *
     * @param context
     * @param externalUrl
     */
    fun showAmazonView(context: Context, externalUrl: String?) {
        // Tracked before opening, so the view is counted even when no valid URL exists and the
        // default error is shown.
        AnalyticsTracker.trackAmazonView(context)
        openAmazonUrl(context, externalUrl)
    }

    /**
     * Abre una [url][String] <br></br>
     * Si la url es recibida por parámetro se abre ésta <br></br>
     * Si no se usa la configurada y si ésta tmbn cae, un error por defecto
     *
     * @param receivedUrl
     */
    private fun openAmazonUrl(context: Context, receivedUrl: String?) {
        var certainUrl: String? = null
        if (DeviceUtils.isValidUrl(receivedUrl)) {   //hay externalUrl, se usa ésta
            certainUrl = receivedUrl
            Log.d(TAG, "[openAmazonUrl] url: $certainUrl")
            val url = Uri.parse(certainUrl)
            val intent = Intent(Intent.ACTION_VIEW, url)
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // If no app resolves the intent, the URL goes to AlertHelper, because startActivity
            // would throw with no handler.
            if (context.isValidIntent(intent)) {
                context.startActivity(intent)
            } else {
                AlertHelper.showUrl(certainUrl)
            }
        } else {                                       //NO hay externalUrl, se usa la configurada
            val defaultUrl = AppConfig.getAmazonHardBundleRedirectUrl()
            Log.d(TAG, "[openAmazonUrl] defaultUrl: $defaultUrl")
            if (DeviceUtils.isValidUrl(defaultUrl)) {
                certainUrl = defaultUrl
                AlertHelper.showUrl(certainUrl)
            } else { //y si tampoco la hay, un error
                showDefaultError()
            }
        }
    }

    /**
     * Muestra el alert con la url de activación
     */
    private fun showActivationAlert(context: Context, activationUrl: String?) {
        val titleLabelResId = R.string.amazon_hard_bundle_activation_url_title
        val descriptionLabelResId = R.string.amazon_hard_bundle_activation_url_description
        val buttonLabelResId = R.string.amazon_hard_bundle_activation_url_button
        // ActivationAlertListener resets the guard when the button is clicked.
        DialogHelper.showDialogWithResIds(context, titleLabelResId, descriptionLabelResId, buttonLabelResId, ActivationAlertListener(activationUrl), true)
    }

    /**
     * Muestra el error por defecto
     */
    private fun showDefaultError() {
        AlertHelper.showError(R.string.amazon_error_default_title, R.string.amazon_error_default_description)
        // Clears the guard so the next check can show the flow again after the error.
        showing = false
    }

    /**
     * Obtiene un token Amazon para el dispositivo
     *
     * @param context
     * @param externalUrl
     * @param session
     */
    internal fun getAmazonToken(context: Context,
                                externalUrl: String?, session: GVPSession) {
        // The request is bound to the session just signed in; the result arrives in
        // AmazonTokenListener with the same context and URL.
        val request = AmazonTokenRequest(session)
        GVPClient.executeWithListener(request, AmazonTokenListener(context, externalUrl))
    }

    /**
     * Procesa un [token][AmazonToken] en función de su [tipo de acción][AmazonActionType]
     *
     * @param context
     * @param externalUrl
     * @param amazonToken
     */
    internal fun processAmazonToken(context: Context,
                                    externalUrl: String?, amazonToken: AmazonToken) {

        Log.d(TAG, "[processAmazonToken] amazonToken[$amazonToken] externalUrl[$externalUrl]")

        val type = amazonToken.action
        Log.d(TAG, "[processAmazonToken] amazonActionType[$type]")
        if (type != null) {
            when (type) {

                AmazonActionType.ACTIVATE_ACCOUNT -> {
                    val url: String = amazonToken.url
                    Log.d(TAG, "[activateAccount] amazonTokenUrl[$url]")
                    val activationUrl = AppConfig.getAmazonHardBundleActivationUrl()
                    // Without a configured activation URL the page from the token is shown; with
                    // one, the fixed alert takes precedence over the token URL.
                    if (activationUrl.isNullOrEmpty()) {
                        Log.d(TAG, "[activateAccount] -> loadAmazonActivationPage with amazonTokenUrl[$url]")
                        AnalyticsTracker.trackActivationPage(context)
                        AlertHelper.showActivationUrl(url)
                    } else {
                        showActivationAlert(context, activationUrl)
                    }
                }

                // With NO_REDIRECT a REDIRECT does nothing. Any other value, null included, goes
                // to openAmazonUrl, which falls back to the configured redirect URL.
                AmazonActionType.REDIRECT -> if (externalUrl != NO_REDIRECT) {
                    AnalyticsTracker.trackRedirect(context)
                    Log.d(TAG, "[redirect] externalUrl[$externalUrl] ")
                    openAmazonUrl(context, externalUrl)
                }

                // Commercial actions are not handled here and end in the default error, like
                // unknown types.
                AmazonActionType.AMAZON_COMMERCIAL_ACTION -> showDefaultError()
                else -> showDefaultError() // ERROR
            }
        } else { // ERROR
            showDefaultError()
        }
        // Runs after every branch, so the guard is cleared here even while the activation alert is
        // still open.
        showing = false
    }
}
