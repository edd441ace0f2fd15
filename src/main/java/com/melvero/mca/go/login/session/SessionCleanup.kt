package com.melvero.mca.go.login.session

import com.melvero.mca.go.application.PayTVApplication
import com.melvero.mca.go.catalog.CatalogManager
import com.melvero.mca.go.catalog.ContentCache
import com.melvero.mca.go.cast.CastManager
import com.melvero.mca.go.common.config.AppConfig
import com.melvero.mca.go.home.managers.core.HomeManager
import com.melvero.mca.go.notifications.helpers.NotificationHelper
import com.melvero.mca.go.loaders.ConfigLoader
import com.melvero.mca.go.user.SessionStore
import com.melvero.mca.go.player.managers.PlayerManager
import com.melvero.mca.go.player.persistence.tvsession.TvSessionManager
import com.melvero.mca.go.search.history.SearchHistory
import com.melvero.mca.gvpclient.managers.PvrManager
import com.melvero.mca.gvpclient.managers.ResourceCleaner

/**
 * Cleans the data of the current session.
 *
 * This will cause the following to be cleaned:
 *
 *  * Player manager
 *  * Config loader
 *  * Session store
 *  * Resources
 *  * Catalog manager
 *  * Content cache
 *  * Home manager
 *  * TV Session manager
 *  * PVR manager
 *  * Notifications
 *  * Cast manager
 *  * Search history
 *  * Download manager (if enabled)
 *  * Network services
 */
fun cleanSessionData() {
    // Each call below clears one component's session state, in the order of the list above.
    PlayerManager.clear(PayTVApplication.getContext(), false)
    ConfigLoader.getInstance(PayTVApplication.getContext()).clear()
    SessionStore.clear()
    ResourceCleaner.release()
    // CatalogManager and PvrManager get their instances from the application context, not an
    // activity.
    CatalogManager.getInstance(PayTVApplication.getContext()).clear()
    ContentCache.getInstance().clearAll()
    HomeManager.getInstance().clear()
    TvSessionManager.reset()
    PvrManager.getInstance(PayTVApplication.getContext()).clear()
    NotificationHelper.clearAll(PayTVApplication.getContext())
    CastManager.release()
    // A new SearchHistory instance is created here only to call clear on it.
    SearchHistory(PayTVApplication.getContext()).clear()
    // The download manager is released only when the DTP flag is on, matching the conditional list
    // entry.
    if (AppConfig.isDtpEnabled()) {
        PayTVApplication.getInstance().releaseDownloadManager()
    }
    // The network service is stopped last, after every other cleaner has run.
    PayTVApplication.getInstance().stopNetworkService()
}
