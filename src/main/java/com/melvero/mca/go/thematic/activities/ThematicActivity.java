/*
 * Shows one channel's content in a tabbed pager with a filter form for sort order and sub-channel.
 * onCreate reads the channel id from the intent extras, and initChannel (from onCreate or
 * initViews) sets the channel type, the default order, the tab adapter and the pager. initContent
 * fills the two filter lists. Their selection listeners write only the pending fields.
 * onSubmitFilter copies the pending values into sortOrder and subChannelId, updates the tabs and
 * tracks the change. onFilterClosed moves the selectors back to the committed values; -1 in any id
 * field means nothing is set.
 */
package com.melvero.mca.go.thematic.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.catalog.CatalogManager;
import com.melvero.mca.go.catalog.listeners.CatalogListener;
import com.melvero.mca.go.common.activities.ViewPagerActivity;
import com.melvero.mca.go.common.callbacks.ChannelFilterCallback;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.common.drawer.secondary.DrawerItem;
import com.melvero.mca.go.common.utils.DeviceUtils;
import com.melvero.mca.go.common.utils.RecyclerUtils;
import com.melvero.mca.go.eventbus.dispatchers.NavigationHelper;
import com.melvero.mca.go.thematic.adapters.FilterItemAdapter;
import com.melvero.mca.go.thematic.adapters.ThematicFilterAdapter;
import com.melvero.mca.go.thematic.item.ThematicChannelItem;
import com.melvero.mca.go.thematic.item.ThematicTitled;
import com.melvero.mca.go.thematic.models.FilterItem;
import com.melvero.mca.go.thematic.models.ThematicExtras;
import com.melvero.mca.gvpclient.model.config.OrderDefinition;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.ChannelType;

import java.util.ArrayList;
import java.util.List;

import mx.movistar.go.R;

public class ThematicActivity extends ViewPagerActivity implements
                                                        CatalogListener,
                                                        ChannelFilterCallback,
                                                        ThematicChannelItem,
                                                        ThematicTitled {
    private static final String TAG = "ThematicActivity";

    // View drawing
    private FilterItemAdapter orderAdapter, subChannelAdapter;
    /**
     * Created only in initChannel, so the filter callbacks that use it rely on the channel having
     * been initialized first.
     */
    private ThematicFilterAdapter channelAdapter;

    // Data references
    long sortOrder = -1;
    /**
     * The pending fields hold what the filter listeners chose until onSubmitFilter copies them
     * into sortOrder and subChannelId; -1 means nothing chosen.
     */
    long pendingSortOrder = -1;
    long channelId = -1;
    long subChannelId = -1;
    long pendingSubChannelId = -1;

    private ItaasChannel channel = null;
    private String title = null;
    private ChannelType channelType = ChannelType.VOD;
    /**
     * Set by initContent when the sub-channel section is hidden, so that onSubmitFilter can fall
     * back to the main channel id.
     */
    private boolean noSubChannels = false;

    // Lets the filter selection listeners flag a pending change
    void setAnimating() {
        animating = true;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AnalyticsTracker.trackEvent(this, "_load");
        super.onCreate(savedInstanceState);
        
        // First, get the data we were passed
        final CatalogManager cm = CatalogManager.getInstance(this);
        final Intent intent = getIntent();

        if (intent != null){
            final Bundle extras = intent.getExtras();

            if (extras != null){
                final ThematicExtras thematicExtras = extras.getParcelable("extraTA");

                // The ids are copied only when both the extras and a CatalogManager exist;
                // otherwise channelId stays -1 and the check below does nothing.
                if (thematicExtras != null && cm != null){
                    this.channelId    = thematicExtras.channelId;
                    subChannelId = thematicExtras.subChannelId;
                }
            }
        }

        // Then try to retrieve the channel
        if (this.channelId <= 0){
            // ERROR! Do nothing
        } else {
            // Example: extras give channelId 42 that is not cached, so fetchChannel is handed this
            // activity, which is a CatalogListener, and initViews looks the id up again later.
            final ItaasChannel localChannel = CatalogManager.getInstance(this).getChannelById(channelId); 

            if (localChannel == null){
                // Pull the channel from the back-end
                CatalogManager.getInstance(this).fetchChannel(this);
            } else {
                // We have the channel, initialize it
                initChannel(localChannel);
            }
        }
    }

    private void initChannel(final ItaasChannel newChannel){
        // First, store all we need for later
        this.channel = newChannel;
        // Kept for getPagerTitle and refreshTitle, which return null until this runs.
        title        = channel.title;

        // Now initialize the adapters
        channelType = ChannelType.fromInt(channel.channelType);
        // NONE is mapped before resolveDefaultOrder and the adapter read channelType.
        if (channelType == ChannelType.NONE) {
			channelType = ChannelType.VOD_LIVE_L7D;
		}

        // Must follow the channelType assignment, because a LIVE type selects liveDefaultOrder.
        resolveDefaultOrder();

        // The subscribed-only default from AppConfig applies only when the channel shows that
        // filter; otherwise it starts off.
        channelAdapter = new ThematicFilterAdapter(fragmentManager, this, this, channelType, channel.showSubscribedFilter ? AppConfig.isShowOnlySubscribedByDefault() : false);
        // Setup the ViewPager
        setupPagerWithFilter(title, channelAdapter, false, R.layout.widget_thematic_filter_form);
        // Tabs are shown only when the adapter has more than one page.
        setTabsVisible(channelAdapter.getCount() > 1);
        setCurrentPage(0);
        
        if (channel.showSubscribedFilter) {
            requestOffers();
        }
    }

    /**
     * Takes the channel's VOD default order, or its live default for LIVE channels. If AppConfig
     * rejects that order and the ordering list is non-empty, the first ordering's id is used
     * instead; otherwise the channel value is kept as is. Example: liveDefaultOrder 9 is rejected
     * and the orderings have ids 3 and 5, so sortOrder becomes 3.
     */
    private void resolveDefaultOrder(){
    	if ( channel == null ) {
			return;
		}
    	ItaasChannel channelToResolve = channel;

        int channelDefaultOrder = channelToResolve.vodDefaultOrder;
        if ( channelType == ChannelType.LIVE ) {
			channelDefaultOrder = channelToResolve.liveDefaultOrder;
		}
        List<OrderDefinition> orderings = AppConfig.getInstance().getOrderingList();
		if( !AppConfig.getInstance().isValidOrder(channelDefaultOrder) && orderings != null && orderings.size() > 0 ){
			sortOrder = orderings.get(0).getId();
        } else {
        	sortOrder = channelDefaultOrder;
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Fix the width after rotation
        if (filterForm != null && filterForm.getLayoutParams() != null) {
            // Resets the filter form to the screen width measured after the change.
            filterForm.getLayoutParams().width = DeviceUtils.getScreenWidth(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final CatalogManager catalogManager = CatalogManager.getInstance(this);
        // With no committed sub-channel this looks up -1, and whatever the catalog returns is
        // passed on to tracking.
        final ItaasChannel newSubChannel = catalogManager.getChannelById(subChannelId);

        // Catch-up channels are tracked with their own event and an extra -1 argument.
        if (catalogManager.isCatchupChannel(channel)) {
        	AnalyticsTracker.trackBrowse(this, channel, newSubChannel, BrowseEvent.BROWSE_CATCHUPCHANNEL_ACCESS, -1);
        } else {
        	AnalyticsTracker.trackBrowse(this, channel, newSubChannel, BrowseEvent.BROWSE_THEMATICAREA_ACCESS);	
        }
    }

    /*************************** Account Callbacks ******************************/

    @Override
    public final boolean isChannelSubscribed() {
        return CatalogManager.getInstance(getApplicationContext()).isSubscribed(channel);
    }

    @Override
    public final void refreshContent() {
        refreshTabs();
    }
    
    @Override
	public void onBackPressed() {

		// Back works as usual while a side panel, popup or filter form is open, or when the
		// channel is subscribed; otherwise it redirects.
		if (this.isSidePanelOpen() || this.isPopupShowing() || this.isFilterVisible() || isChannelSubscribed() ) {
			// Normal behaviour
			super.onBackPressed();
		} else {
			// When the client is ready, the channel is reopened instead of leaving.
			if (AppConfig.isClientReady()) {
				// Redirect to channel activity to position at start again
				openChannel( channel );
			} else {
				// Redirect to drawer selected item
				DrawerItem item = getSelectedDrawerItem();
				// With no selected drawer item there is nowhere to redirect, so the default back
				// is used.
				if( item == null ) {
					super.onBackPressed();
					return;
				}
				switch (item.destination) {
					case CATCHUP:
					case CHANNEL_HOME:
						// This local shadows the channelId field, so openChannel below always
						// receives -1.
						int channelId = -1;
			    		final CatalogManager cm = CatalogManager.getInstance(this);
			    		if(channel!=null) {
			        		// A subscribed channel goes to the catch-up tab, any other opens its
			        		// parent channel; with a null channel this case does nothing and the
			        		// activity stays open.
			        		if (cm.isChannelSubscribed(channel.id)) {
			        			// Catchup tab
			        			NavigationHelper.goTo( Destination.CATCHUP );
			        		} else {
			        			// Channel home tab
			        			final ItaasChannel parentChan = cm.getChannelById(channel.parentChannelId);
			        			openChannel(parentChan, BrowseEvent.UNKNOWN, channelId);
			        		}
			    		}
			    		break;
					case HOME:
						NavigationHelper.goTo( Destination.HOME );
						break;
					case TV_GUIDE:
						NavigationHelper.goTo( Destination.TV_GUIDE );
						break;
					case MY_TV_TRANSACTIONAL:
						NavigationHelper.goToMyTvTransactional();
						break;
					// Destinations not listed fall back to the default back behaviour.
					default:
						super.onBackPressed();
						break;
				}
			}
		}
	}
    
    /**************************** ViewPager *********************************/

    @Override
    public final String getPagerTitle() {
        return title;
    }

    /******************************* InitContent **********************************/

    @Override
    public final void initContent() {
    	ItaasChannel channelToInit = null;
    	// Nothing is built until the channel is known, since both filter lists depend on it.
    	if (channel == null) {return;}
    	channelToInit = channel;
        
        // First, apply the Order filters
        final RecyclerView filterOrder = (RecyclerView) filterForm.findViewById(R.id.filter_sorttype);

        /*
         * We require disabling default behavior for the nested scrolling of the Recycler.
         * Otherwise it "eats" touch events and prevents to some extent the page scrolling from working.
         */
        filterOrder.setNestedScrollingEnabled(false);

        ArrayList<FilterItem> orderItems = new ArrayList<FilterItem>();
        List<OrderDefinition> orderings = AppConfig.getInstance().getOrderingList();

        if ( orderings != null ) {
        	String[] items = getResources().getStringArray(R.array.default_orderings_array);
			for (OrderDefinition orderDef : orderings) {
				int id = orderDef.getId();
				// The order id is used as an index into default_orderings_array, and ids outside
				// it get an empty label. Example: with four labels, id 2 gets items[2] and id 7
				// gets "".
				String label = id >= 0 && id < items.length ? items[id] : "";
				orderItems.add(new FilterItem(label, id));
			}
		}
        
        // Preselects the committed sortOrder; picks go only to pendingSortOrder through the
        // listener.
        orderAdapter = new FilterItemAdapter(orderItems, sortOrder, new OrderSelectionListener(this));
        RecyclerUtils.setup(filterOrder, orderAdapter, this);

        // Then, apply the Channel filters
        List<ItaasChannel> subChannels = null; 
        
        // A locked channel gets no sub-channel lookup, and its sub-channel section is hidden
        // below.
        final boolean isChannelLocked = CatalogManager.getInstance(this).isLocked(channel);
        if ( ( channelToInit != null ) && !isChannelLocked) {
        	subChannels = CatalogManager.getInstance(this).getSubChannels(channelToInit.id);
        }
        
        // Only the title view is hidden; subChannelAdapter stays null, which onFilterClosed checks
        // for.
        if (subChannels == null || subChannels.isEmpty() || isChannelLocked) {
            final View subChannelsTitle = filterForm.findViewById(R.id.filter_subchannels_title);
            subChannelsTitle.setVisibility(View.GONE);
            noSubChannels = true;
        } else {
            // Resolves an unset id before the adapter is built so that one item is preselected.
            // Example: subChannelId -1 with sub-channels 101 and 102 gives 101.
            subChannelId = getSelectedChannelId();

            ArrayList<FilterItem> filterSubChannels = RecyclerUtils.toFilterItems(subChannels);

            subChannelAdapter = new FilterItemAdapter(filterSubChannels, subChannelId, new SubChannelSelectionListener(this));
            final RecyclerView filterSubChan = (RecyclerView) filterForm.findViewById(R.id.filter_subchannels);

            /*
             * We require disabling default behavior for the nested scrolling of the Recycler.
             * Otherwise it "eats" touch events and prevents to some extent the page scrolling from working.
             */
            filterSubChan.setNestedScrollingEnabled(false);

            RecyclerUtils.setup(filterSubChan, subChannelAdapter, this);
        }
    }

    /************************** FilterForm Callbacks ******************************/

    @Override
    public final void onFilterStateChanged(final boolean newState) {
        // Passes false here, where onSubmitFilter passes true, along with the same selected-id
        // lookup.
        channelAdapter.updateSelection(getSelectedChannelId(), false, isFilterOn());

		// An unset channel id is reported as an empty string.
		String channelId = this.channelId != -1 ? String.valueOf(this.channelId) : "";
		trackFilterEvent(channelId);
    }

    @Override
    public final long getSelectedChannelId() {
        // Returns the committed sub-channel if set; otherwise the first sub-channel, or the main
        // channel id when there are none. It stays -1 when no channel is loaded.
        long res = subChannelId;

        if (res == -1 && channel != null) {
            // No subchannel selected yet, fall back to the first subchannel
            final List<ItaasChannel> subChannels = CatalogManager.getInstance(this).getSubChannels(channel.id);

            if (subChannels == null || subChannels.isEmpty()) {
                res = channel.id;
            } else {
                res = subChannels.get(0).id;
            }
        }

        return res;
    }

    @Override
    public final ItaasChannel getChannel() {
        return channel;
    }

    @Override
    public final void onSubmitFilter() {
        // Save our subchannel ID.
        sortOrder  = pendingSortOrder;
        // A pending value still at its initial -1 is committed as -1; only subChannelId gets the
        // fallback below.
        subChannelId = pendingSubChannelId;

        /*
         * If subchannel ID is currently unknown, and there are no visible subchannels at all,
         * use the main channel ID instead.
         */
        if (subChannelId == -1 && noSubChannels && channel != null) {
            // Example: pending -1, no sub-channels shown and channel 42, so subChannelId becomes
            // 42.
            subChannelId = channel.id;
        }
        
        // Update the tabs
        channelAdapter.updateSelection(subChannelId, true, isFilterOn());

        // Extract the channels from the CatalogManager
        final CatalogManager cm   = CatalogManager.getInstance(this);
        final ItaasChannel priChan = channel;

        BrowseEvent type = BrowseEvent.BROWSE_THEMATICAREA_FILTER;

        // Locked channels are tracked with the catch-up filter event even when they are not
        // catch-up channels.
        if ( cm.isCatchupChannel(priChan) || cm.isLocked(priChan) ) {
			type = BrowseEvent.BROWSE_CATCHUPCHANNEL_FILTER;
		} 

        // When the committed id is the main channel's own id, no sub-channel is reported, so the
        // fallback above isn't tracked as a sub-channel.
        final ItaasChannel subChan = subChannelId == priChan.id ? null : cm.getChannelById(subChannelId);
        
        // The filter parameters come from the page currently shown.
        AnalyticsTracker.trackBrowse(this, priChan, subChan, sortOrder, type, channelAdapter.getFilterParams(getCurrentPage()).build());
    }

    @Override
    public final void onFilterClosed() {
        // Reset the pending vars (if Submit button was pressed, they were already updated)
        if (orderAdapter != null){
            // Moves each selector back to the committed value; its selection listener sets the
            // pending field to that value too.
            orderAdapter.setSelected(sortOrder, true);
        }

        // Null when initContent hid the sub-channel section, so there is nothing to reset.
        if (subChannelAdapter != null){
            subChannelAdapter.setSelected(subChannelId, true);
        }
    }

    @Override
    public final String getSelectedOrderBy() {
        // Maps the committed order id to its configured value.
        return AppConfig.getInstance().getOrderValue(sortOrder);
    }

    /******************************** CatalogListener *****************************/

    @Override
    public final void registerListener() {
        CatalogManager.getInstance(this).addListener(this);
    }

    @Override
    public final void initViews() {

        // If we already have the channel, load immediately
    	final CatalogManager cm = CatalogManager.getInstance(this);
    	// This local shadows the channel field; it looks up the id read in onCreate.
    	final ItaasChannel channel = cm.getChannelById(channelId);
    	
    	if (channel != null) {
            initChannel(channel);
        }

        // Registers this activity with the catalog, as registerListener does.
        CatalogManager.getInstance(this).addListener(this);
    }

    @Override
    public final void refreshTitle() {
        super.refreshTitle();

        // Uses the channel title, which is null until initChannel has run.
        setSectionTitle(title);
    }
    
}
