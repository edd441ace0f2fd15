/*
 * Turns a tapped navigation drawer item into one browse analytics event and sends it. sendBiEvent
 * reads the item's destination, picks a BrowseEvent, and may add parameters: the channel id and
 * title for channel destinations, or a MyTvSection name for My TV subsections. The event goes to
 * AnalyticsTracker with the application context. Destinations not listed in the when send nothing.
 */
package com.melvero.mca.go.common.drawer.analytics

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.melvero.mca.go.analytics.events.BrowseEvent
import com.melvero.mca.go.analytics.events.MyTvSection
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker
import com.melvero.mca.go.application.PayTVApplication
import com.melvero.mca.go.common.drawer.secondary.DrawerItem
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel
import com.melvero.mca.gvpclient.model.type.EventType
import java.util.WeakHashMap

object DrawerAnalytics {

    private val logTag = DrawerAnalytics::class.java.simpleName

    fun sendBiEvent(drawerItem: IDrawerItem<*, *>?) {
        // The cast throws if drawerItem is null or is not a DrawerItem, so callers must pass this
        // app's own drawer items.
        val drawerItemCustom = drawerItem as DrawerItem<*, *>

        val itaasOrigin: ItaasChannel? = drawerItemCustom.itaasChannel
        var evt: EventType? = null
        val drawerItemDestination: Destination = drawerItemCustom.destination
        val hashParameters = WeakHashMap<String, String>()

        when (drawerItemDestination) {
            Destination.HOME -> evt = BrowseEvent.BROWSE_MENU_CHANNEL_HOME

            Destination.MY_TV -> evt = BrowseEvent.BROWSE_MENU_MYTV

            // These four destinations share one channel event. Channel parameters are added only
            // when the item has an ItaasChannel, so CATCHUP without a channel sends
            // BROWSE_MENU_CHANNEL_VOD with no parameters.
            Destination.TVOD, Destination.CATCHUP, Destination.THEMATIC, Destination.CHANNEL_HOME -> {
                if (itaasOrigin != null) {
                    hashParameters["CHANNELVODID"] = itaasOrigin.id.toString()
                    hashParameters["CHANNELVODNAME"] = itaasOrigin.title
                }

                evt = BrowseEvent.BROWSE_MENU_CHANNEL_VOD
            }

            // Downloads are reported as a My TV subsection, using the same event as the recording
            // and list entries below.
            Destination.D2P -> {
                hashParameters["SECTION"] = MyTvSection.DOWNLOADS.name
                evt = BrowseEvent.BROWSE_MENU_MYTV_SEC
            }

            Destination.TV_GUIDE -> evt = BrowseEvent.BROWSE_MENU_CHANNEL_EPG

            Destination.MY_TV_FINISHED_RECORDINGS -> {
                hashParameters["SECTION"] = MyTvSection.AVAILABLERECORDINGS.name
                evt = BrowseEvent.BROWSE_MENU_MYTV_SEC
            }

            Destination.MY_TV_FUTURE_RECORDINGS -> {
                hashParameters["SECTION"] = MyTvSection.SCHEDULEDRECORDINGS.name
                evt = BrowseEvent.BROWSE_MENU_MYTV_SEC
            }

            Destination.MY_TV_FOLLOW -> {
                hashParameters["SECTION"] = MyTvSection.FOLLOW.name
                evt = BrowseEvent.BROWSE_MENU_MYTV_SEC
            }

            Destination.MY_TV_WISHLIST -> {
                hashParameters["SECTION"] = MyTvSection.WISHLIST.name
                evt = BrowseEvent.BROWSE_MENU_MYTV_SEC
            }

            Destination.MY_TV_TRANSACTIONAL -> {
                hashParameters["SECTION"] = MyTvSection.RENTAL.name
                evt = BrowseEvent.BROWSE_MENU_MYTV_SEC
            }

            Destination.MY_TV_WATCHED -> {
                hashParameters["SECTION"] = MyTvSection.WATCHLOG.name
                evt = BrowseEvent.BROWSE_MENU_MYTV_SEC
            }

            Destination.PREFERENCES -> evt = BrowseEvent.BROWSE_MENU_PREFERENCES

            Destination.LOGOUT -> evt = BrowseEvent.BROWSE_MENU_LOGOUT

            else -> {}
        }

        // evt stays null for destinations handled by the else branch, so no event is sent for
        // them.
        evt?.let {
            // An empty map means this destination carries no parameters, and the overload without
            // parameters is used. For example, HOME goes here, while D2P goes to the else branch
            // with SECTION=DOWNLOADS.
            if (hashParameters.isEmpty()) {
                    AnalyticsTracker.sendEvent(PayTVApplication.getContext(), it)
            }
            else {
                AnalyticsTracker.sendEvent(PayTVApplication.getContext(), it, hashParameters)
            }
        }
    }

}
