/*
 * Builds a MaterialDrawer slider into the host activity's navigation_drawer container and fills it
 * in one of two ways. When the device is offline, or the configuration check counts as geoblocked,
 * and downloads are enabled, the drawer holds only a D2P item. Otherwise it holds the fixed
 * catalog items, and the channel-dependent items follow once CatalogManager reports channels
 * ready. Clicks and EventBus navigation events both go through onDrawerItemClicked, which forwards
 * choices to the host's NavigationDrawerListener. The selection is kept in companion-object state
 * so selectItem can restore it when a fragment is attached again.
 */
package com.melvero.mca.go.common.drawer.analytics

import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import android.widget.FrameLayout
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.DrawerBuilder
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.melvero.mca.go.application.PayTVApplication
import com.melvero.mca.go.catalog.CatalogManager
import com.melvero.mca.go.catalog.listeners.CatalogListener
import com.melvero.mca.go.common.config.PayTVConfiguration
import com.melvero.mca.go.common.drawer.secondary.DrawerItem
import com.melvero.mca.go.common.drawer.secondary.PrimaryDrawerItem
import com.melvero.mca.go.common.drawer.secondary.SearchDrawerItem
import com.melvero.mca.go.common.drawer.secondary.SecondaryDrawerItem
import com.melvero.mca.go.common.utils.NetworkUtils
import com.melvero.mca.go.local.settings.store.CiConfig
import com.melvero.mca.go.eventbus.dispatchers.AlertHelper
import com.melvero.mca.go.eventbus.events.GoToEvent
import com.melvero.mca.go.eventbus.events.GoToThematicAreaEvent
import mx.movistar.go.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers itself as a CatalogListener only while waiting for channel data, and removes itself on
 * both success and error.
 */
class NavigationDrawer : Fragment(), CatalogListener {

    private var listener: NavigationDrawerListener? = null
    private lateinit var catalogManager: CatalogManager
    var drawer: Drawer? = null
    /**
     * Set in onChannelsInfoReady and cleared in clearDrawerItems; initNavigationDrawer reads it to
     * choose between waiting for the catalog callback and adding the channel items at once.
     */
    private var channelsInfoReady = false

    companion object {
        private val TAG = NavigationDrawer::class.java.simpleName

        /**
         * Companion state is shared by every instance for the life of the process, so a recreated
         * drawer restores the last selection; reset() brings it back to HOME with sub-item index
         * 0.
         */
        private var currentDrawerItem: DrawerItem<*, *>? = null
        private var currentSubItemIndex = 0
        private var selectedPosition = Destination.HOME.code
        private var selectedIdentifier = Destination.HOME.codeLong

        /**
         * Null until an item has been clicked or the offline D2P item has been set, and again
         * after reset().
         */
        fun getDrawerToolbarTitle(): String? {
            return currentDrawerItem?.name?.text?.toString()
        }

        fun getCurrentDrawerItem(): DrawerItem<*, *>? {
            return currentDrawerItem
        }

        fun reset() {
            currentDrawerItem = null
            selectedPosition = Destination.HOME.code
            selectedIdentifier = Destination.HOME.codeLong
            currentSubItemIndex = 0
        }

        fun getMyTvDrawerItem(): PrimaryDrawerItem {
            return DrawerItemGenerator.getMyTvDrawerItem()
        }

        private fun isD2pEnabled(): Boolean {
            return PayTVConfiguration.isDtpEnabled() || CiConfig.isPvrEnabled(PayTVApplication.getContext())
        }

        private fun isGeoblocked(): Boolean {
            val config = PayTVConfiguration.getInstance()
            return config.isInitialized
        }

        /**
         * True only when downloads (DTP or PVR) are enabled and either there is no connection or
         * isGeoblocked() holds; if neither download option is enabled this is always false.
         */
        private fun isOfflineNavigationDrawerShown(): Boolean {
            return (!NetworkUtils.isConnected(PayTVApplication.getContext()) || isGeoblocked()) && isD2pEnabled()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement NavigationDrawerListener, otherwise this cast throws
        // during attach.
        listener = activity as NavigationDrawerListener
        catalogManager = CatalogManager.getInstance(PayTVApplication.getContext())

        // buildView() does not place the slider in the activity's layout, which is why it is added
        // to the FrameLayout below.
        activity?.let { activity ->
            drawer = DrawerBuilder()
                    .withActivity(activity)
                    .withOnDrawerItemClickListener { _, position, drawerItem ->
                        onDrawerItemClicked(position, drawerItem)
                        // Returning false leaves the click unconsumed, so the library's own
                        // handling still runs after ours.
                        false
                    }
                    .buildView()

            // Items are added before the slider is shown and before selectItem, so the position
            // and identifier lookups there can find them.
            initNavigationDrawer()

            val frameLayout = activity.findViewById<FrameLayout>(R.id.navigation_drawer)
            frameLayout.addView(drawer?.slider)

            drawer?.recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
            drawer?.recyclerView?.isVerticalScrollBarEnabled = false

            selectItem(selectedPosition)
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Subscribed only while resumed, so GoTo events are handled only while visible; the
        // isRegistered check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onPause()
    }

    /**
     * channelsInfoReady stays false, so the next initNavigationDrawer registers again and retries.
     */
    override fun onChannelsError() {
        catalogManager.removeListener(this)
    }

    override fun onChannelsInfoReady() {
        addDrawerItems()
        listener?.onDrawerUpdated()
        channelsInfoReady = true
        // Unregistering stops a later callback from adding the channel items a second time.
        catalogManager.removeListener(this)
    }

    /**
     * Order matters: the TV guide goes in first at index 2, then the catalog items, then My TV
     * before My Account or Preferences, and finally Preferences is swapped for My Account.
     */
    private fun addDrawerItems() {
        addTvGuideIfLiveEnabled()
        addDynamicDrawerItems()
        addMyTvDrawerItem()
        updateSubscriptionsInDrawer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GoToEvent?) {
        // Goes through selectByIdentifier, so nested sub-items can be targets too, and the click
        // path updates the stored selection.
        event?.destination?.let { selectByIdentifier(it.codeLong) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GoToThematicAreaEvent) {
        AlertHelper.dismissAll()
        val thematicId = event.thematicId
        // Checks only top-level items, and each one must be a DrawerItem or the cast throws; if
        // several share the thematic id, each is selected in turn and the last one wins.
        drawer?.drawerItems?.forEach { drawerItem ->
            val item = drawerItem as DrawerItem<*, *>
            if (item.itaasChannel != null && item.itaasChannel!!.id == thematicId) {
                drawer?.setSelection(item.identifier)
            }
        }
    }

    fun goToD2p() {
        selectByIdentifier(Destination.D2P.codeLong)
    }


    /**
     * Uses the library's identifier selection directly, not the local search through sub-items
     * that goToD2p uses.
     */
    fun goToHome() {
        drawer?.setSelection(Destination.HOME.codeLong)
    }

    private fun selectByIdentifier(identifier: Long) {
        // Searches top-level items and their sub-items in order, and the first match is handled as
        // if clicked; the return inside the inline forEach leaves the whole method, and nothing
        // happens when no identifier matches.
        getAllDrawerItems()?.forEach { drawerItem ->
            if (drawerItem.identifier == identifier) {
                drawer?.let { onDrawerItemClicked(it.getPosition(identifier), drawerItem) }
                return
            }
        }
    }

    /**
     * Rebuilds the drawer when its content no longer matches the connection state.
     */
    fun switchDrawerIfNeeded() {
        // Rebuild when the offline rule holds but the drawer still shows the full list, or when
        // connected but only the single offline item is left; for example, the D2P-only drawer
        // (size 1) on reconnect matches the second case.
        if ((isOfflineNavigationDrawerShown() && hasMultipleItems())
            || (NetworkUtils.isConnected(PayTVApplication.getContext()) && !hasMultipleItems())) {
            clearDrawerItems()
            initNavigationDrawer()
            // Restores the position stored before the rebuild, which may point at a different item
            // if the list changed.
            selectItem(selectedPosition)
        }
    }

    /**
     * Swaps the Preferences item for My Account at the same position; if no Preferences item
     * exists, nothing changes.
     */
    fun updateSubscriptionsInDrawer() {
        if (drawer?.drawerItems != null) {
            var found = false
            for (drawerItem in drawer!!.drawerItems) {
                if (drawerItem.identifier == Destination.PREFERENCES.codeLong) {
                    found = true
                    break
                }
            }
            if (found) {
                val positionDrawerItemPreferences: Int? = drawer?.getPosition(Destination.PREFERENCES.codeLong)
                if (positionDrawerItemPreferences != null) {
                    drawer?.removeItemByPosition(positionDrawerItemPreferences)
                    drawer?.addItemAtPosition(DrawerItemGenerator.getMyAccountDrawerItem(), positionDrawerItemPreferences)
                    drawer?.adapter?.notifyAdapterItemChanged(positionDrawerItemPreferences)
                }
            }
        }
    }

    /**
     * If the stored identifier has no sub-items, the item is selected by position; otherwise its
     * parent is expanded and the remembered sub-item is marked.
     */
    private fun selectItem(position: Int) {
        val subItems = drawer?.getDrawerItem(selectedIdentifier)?.subItems
        if (subItems == null) {
            // The false argument selects without firing the click listener, so the host is not
            // notified again during a restore.
            drawer?.setSelectionAtPosition(position, false)
            // Looked up through the Object overload, so the position is boxed on purpose
            val drawerItem = drawer?.getDrawerItem(position as Any)
            if (drawerItem != null) {
                (drawerItem as DrawerItem<*, *>).selected = true
                drawer?.adapter?.notifyItemChanged(position)
            }
        } else {
            val drawerItem = drawer?.getDrawerItem(selectedIdentifier)!! as DrawerItem<*, *>
            (subItems[currentSubItemIndex] as SecondaryDrawerItem).selected = true
            drawerItem.expanded = true
            drawerItem.updateSubItems(true)
            drawer?.adapter?.notifyAdapterDataSetChanged()
        }
    }

    private fun onDrawerItemClicked(position: Int, drawerItem: IDrawerItem<*, *>) {
        val item = drawerItem as DrawerItem<*, *>
        // Any other DrawerItem subtype does nothing here but still becomes currentDrawerItem.
        when (item) {
            is PrimaryDrawerItem -> {
                handlePrimaryItemClick(position, item)
            }
            is SecondaryDrawerItem -> {
                handleSecondaryItemClick(position, item)
            }
            is SearchDrawerItem -> {
                onSearchDrawerItem()
            }
        }
        currentDrawerItem = item
    }

    private fun handlePrimaryItemClick(position: Int, item: PrimaryDrawerItem) {
        val subItems = item.subItems
        // A parent with children only toggles its expansion and scrolls to its last child, e.g.
        // position 3 with 4 sub-items scrolls to 7; a leaf stores its selection and notifies the
        // host.
        if (!subItems.isNullOrEmpty()) {
            item.expanded = !item.expanded
            drawer?.adapter?.notifyItemChanged(position)
            drawer?.recyclerView?.scrollToPosition(position + subItems.size)
        } else {
            selectedPosition = position
            selectedIdentifier = item.identifier
            listener?.onDrawerItemSelected(drawerItem = item, position = position)
        }
    }

    private fun handleSecondaryItemClick(position: Int, item: SecondaryDrawerItem) {
        val subItemId = item.subItemId
        adaptSiblings(item, subItemId)

        // The parent's position and identifier are stored, not the child's, so selectItem can
        // later expand the parent and mark the child by its index; this throws if the drawer is
        // null.
        selectedPosition = drawer?.getPosition(item.parentId)!!
        selectedIdentifier = item.parentId
        currentSubItemIndex = item.position
        listener?.onDrawerItemSelected(drawerItem = item, position = position)
    }

    private fun adaptSiblings(item: SecondaryDrawerItem, subItemId: Int?) {

        // Runs only for sub-items that have a subItemId, and only for the children of the MY_TV
        // item, marking just the clicked one as selected.
        subItemId?.let {
            val myTvDrawerItem: IDrawerItem<*, *>? = drawer?.getDrawerItem(Destination.MY_TV.codeLong)
            myTvDrawerItem?.subItems?.let {

                it.forEach {
                    val subItem = it as SecondaryDrawerItem
                    subItem.selected = subItem.identifier == item.identifier

                    drawer?.adapter?.let {
                        val index = drawer?.getPosition(subItem.identifier)
                        // Each sibling is redrawn at its own adapter position so the old selection
                        // highlight is removed.
                        it.notifyAdapterItemChanged(index!!)
                    }
                }

            }
        }

    }

    private fun onSearchDrawerItem() {
        listener?.onSearchSelected()
    }

    private fun initNavigationDrawer() {
        // Offline mode shows only the D2P item, which is also selected and recorded as the current
        // item.
        if (isOfflineNavigationDrawerShown()) {
            // Only add D2P
            val overrideDownloadsDrawerItem: SecondaryDrawerItem = DrawerItemGenerator.getD2pDrawerItem()
            drawer?.addItem(overrideDownloadsDrawerItem)
            drawer?.setSelection(overrideDownloadsDrawerItem.identifier)

            currentDrawerItem = overrideDownloadsDrawerItem
        } else {
            addCatalogDrawerItems()

            // If channels information not ready, wait for listener.
            // Otherwise, continue to get the channels information
            if (!channelsInfoReady) catalogManager.addListener(this) else addDrawerItems()
        }

        // A full refresh follows because items were added without per-item notifications.
        drawer?.adapter?.notifyAdapterDataSetChanged()
        listener?.onDrawerUpdated()
    }

    /**
     * Search and Home take indices 0 and 1, so the TV guide lands at index 2, before My Account
     * and Logout.
     */
    private fun addCatalogDrawerItems() {
        val searchDrawerItem: SearchDrawerItem = DrawerItemGenerator.getSearchDrawerItem()
        drawer?.addItem(searchDrawerItem)

        val homeDrawerItem: PrimaryDrawerItem = DrawerItemGenerator.getHomeDrawerItem()
        drawer?.addItem(homeDrawerItem)

        addTvGuideIfLiveEnabled()

        val myAccountItem = DrawerItemGenerator.getMyAccountDrawerItem()
        drawer?.addItem(myAccountItem)

        val logoutDrawerItem = DrawerItemGenerator.getLogoutDrawerItem()
        drawer?.addItem(logoutDrawerItem)
    }

    private fun clearDrawerItems() {
        val drawerItems: List<IDrawerItem<*, *>>? = drawer?.drawerItems
        if (drawerItems != null && drawerItems.isNotEmpty()) {
            drawer?.removeAllItems()
            drawer?.adapter?.notifyAdapterDataSetChanged()
        }
        // Cleared so the next initNavigationDrawer waits for the catalog callback again.
        channelsInfoReady = false
    }

    private fun addDynamicDrawerItems() {
        // The generator adds the catalog items straight into the drawer it is given.
        DrawerItemGenerator.getCatalogDrawerItems(drawer)
    }

    private fun addMyTvDrawerItem() {
        val drawerItems: List<IDrawerItem<*, *>>? = drawer?.drawerItems
        // Runs only when the drawer has items and no My TV item yet; it inserts before My Account,
        // else before Preferences, else appends. For example, My Account at 4 puts My TV at 4 and
        // shifts My Account to 5.
        if (drawerItems != null && drawerItems.isNotEmpty()) {
            val myTvDrawerItem: IDrawerItem<*, *>? = drawer?.getDrawerItem(Destination.MY_TV.codeLong)
            if (myTvDrawerItem == null) {
                val myAccountItem: IDrawerItem<*, *>? = drawer?.getDrawerItem(Destination.MY_ACCOUNT.codeLong)
                val preferencesItem: IDrawerItem<*, *>? = drawer?.getDrawerItem(Destination.PREFERENCES.codeLong)

                val positionProfile: Int = if (myAccountItem != null) {
                    drawer!!.getPosition(Destination.MY_ACCOUNT.codeLong)
                } else if (preferencesItem != null) {
                    drawer!!.getPosition(Destination.PREFERENCES.codeLong)
                } else {
                    -1
                }

                if (positionProfile != -1) {
                    drawer?.addItemAtPosition(DrawerItemGenerator.getMyTvDrawerItem(), positionProfile)
                } else {
                    drawer?.addItem(DrawerItemGenerator.getMyTvDrawerItem())
                }
            }

        }

    }

    private fun getAllDrawerItems(): List<IDrawerItem<*, *>>? {
        // Returns a flat list where each top-level item is followed at once by its sub-items, or
        // null when the drawer or its items are missing.
        drawer?.drawerItems?.let {
            val result = ArrayList<IDrawerItem<*, *>>()

            it.forEach { drawerItem ->
                result.add(drawerItem)

                if (drawerItem.subItems != null) {
                    result.addAll(drawerItem.subItems)
                }
            }

            return result
        }

        return null
    }

    private fun addTvGuideIfLiveEnabled() {
        if (PayTVConfiguration.isLiveOttEnabled()) {
            // Both addCatalogDrawerItems and addDrawerItems call this, so the check prevents a
            // second TV guide item.
            if (drawer?.getDrawerItem((Destination.TV_GUIDE.codeLong)) == null) {
                drawer?.addItemAtPosition(DrawerItemGenerator.getTvGuideDrawerItem(), 2)
            }
        }
    }

    private fun hasMultipleItems() : Boolean {
        drawer?.drawerItems?.let {
            // More than one item means the full list, since the offline drawer holds just the D2P
            // item.
            return (it.size > 1)
        }
        return false
    }

    /**
     * Shows or hides the item's sub-items in the drawer list.
     */
    private fun DrawerItem<*, *>.updateSubItems(expand: Boolean) {
        // Returns early when there is no drawer; expansion then works on the item's adapter
        // position through the library's expandable extension.
        val position = drawer?.getPosition(identifier) ?: return
        if (expand) drawer?.expandableExtension?.expand(position) else drawer?.expandableExtension?.collapse(position)
    }

}
