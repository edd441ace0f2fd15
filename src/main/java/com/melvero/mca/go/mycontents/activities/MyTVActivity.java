/*
 * Shows a view pager for this section, with one page per drawer item, and opens on the page named
 * by an optional "extraNav" intent extra. configurePager switches the pager between online and
 * offline state, using the index of the D2P item, and adds a page listener only when online. When
 * a drawer item for one of this section's destinations is selected, any detail screen on top is
 * popped first and the pager then moves to that destination's page. refreshDrawerItems swaps the
 * adapter's list in place and then rebuilds the tabs, so the pages always follow the current
 * drawer items.
 */
package com.melvero.mca.go.mycontents.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager.BackStackEntry;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.activities.ViewPagerActivity;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.drawer.NavigationExtras;
import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.common.drawer.secondary.DrawerItem;
import com.melvero.mca.go.common.utils.DeviceUtils;
import com.melvero.mca.go.mycontents.mytv.MyTVPagerAdapter;

import java.util.List;

import mx.movistar.go.R;

/**
 * Activity de entrada a la sección de 'Mis Contenidos' > 'Mi TV'
 */
public class MyTVActivity extends ViewPagerActivity {
	
	/** Nombre de la clase para depuración. */
	private String tag = MyTVActivity.class.getSimpleName ();
	/**
	 * Page shown at creation. It stays 0 unless the launching intent carries a NavigationExtras
	 * whose menuIndex replaces it.
	 */
	private int initialPage = 0;
	
	private static final String KEY_TARGET = "key_target";
	
	/**
	 * Packs the destination's numeric code into a new Bundle under KEY_TARGET.
	 */
	public static Bundle buildArguments (Destination target) {
		Bundle args = new Bundle ();
		args.putInt(KEY_TARGET, target.code);
		return args;
	}
	
	/*
	 * Sobrecarga de métodos requeridos
	 */
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		List<DrawerItem<?, ?>> items = getDrawerItems();
		// The network flag is read only once here; later changes come in through updateMode.
		boolean enabled = BaseActivity.networkAvailable;
		String title = isDownloadsMode() ? getString(R.string.menu_my_downloads) : getString(R.string.menu_mytv);
		
		MyTVPagerAdapter adapter = new MyTVPagerAdapter(fragmentManager, items);
		// Tab scrolling is enabled only on tablets with at most three pages. A phone always gets
		// false, and a tablet with four pages also gets false.
		boolean scrollEnabled = DeviceUtils.isTablet(this) && (adapter.getCount() <= 3);
		setupPager(title, adapter, scrollEnabled);
		
		// Runs after setupPager, so the listener and state act on the pager that was just
		// installed.
		configurePager(enabled);

		// current page
		if (getIntent() != null && getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("extraNav")) {
			NavigationExtras extra = getIntent().getExtras().getParcelable("extraNav");

			if (extra != null) {
				// menuIndex is not range-checked here; it goes straight to setCurrentPage.
				initialPage = extra.menuIndex;
			}
		}

		// With no "extraNav" extra, this opens the first page.
		setCurrentPage(initialPage);
	}
	
	@Override
	public final void onSubmitFilter () {
	}

	@Override
	public final void onFilterClosed () {
	}

	@Override
	public final void onFilterStateChanged (boolean visible) {
	}

	@Override
	public final boolean supportsSwitching () {
		return true;
	}

	@Override
	public final void initContent () {
	}
	
	/**
	 * Configurar el PagerTab en función a si hay conexión o no.
	 */
	private void configurePager (boolean networkAvailable) {
		
		List<DrawerItem<?, ?>> items = getDrawerItems();
		// findItemIndex returns 0 when there is no D2P item, so page 0 is passed on in that case.
		int i = findItemIndex(items, Destination.D2P);

		if (networkAvailable) {
			addPageChangeListener(new com.melvero.mca.go.mycontents.activities.MyTVPageChangeListener(this));
			updatePagerState(true, i);
		} else {
			// Offline, a null listener is passed instead of the online one.
			addPageChangeListener(null);
			updatePagerState(false, i);
		}
	}
	
	@Override
	public final boolean isAlreadyDtp () {
		
		// Offline mode always reports false, whatever page is shown.
		if (isOfflineMode()) {
			return false;
		}
		
		MyTVPagerAdapter adapter = (MyTVPagerAdapter) pagerAdapter;
		// An adapter with no pages counts as being on D2P.
		if (adapter.getCount() == 0) {
			return true;
		}
		
		int i = getCurrentPage();
		// If the current page is past the end of the list, D2P is assumed. For example, with 2
		// items and page 3 the result is true.
		Destination destination = (adapter.items.size() > i) ?
				adapter.items.get(i).destination :
				Destination.D2P;
		
		return destination == Destination.D2P;
	}
	
	@Override
	public final String getPagerTitle () {
		
		DrawerItem<?, ?> item = getSelectedDrawerItem();
		String title = (item != null) ?
				item.getDescriptor().title :
				"";
		
		// When no drawer item is selected, an empty title is still passed through formatTitle.
		return formatTitle(title);
	}

	@Override
	public final void updateMode () {
		
		// The online layout is used only when the network is up and AppConfig is not yet
		// initialized; in every other case the tab strip is reset and the offline layout applied.
		if (BaseActivity.networkAvailable && !AppConfig.getInstance().initialized) {
			// configurar el PagerTab en modo online
			configurePager(true);
		} else {
			tabStrip.reset();
			// configurar el PagerTab en modo offline
			configurePager(false);
		}
	}
	
	@Override
	public final void onDrawerItemSelected (DrawerItem item, int page) {
		if (item != null) {
			Destination destination = item.destination;
			switch (destination) {
				case D2P:
		        case MY_TV:
		        case MY_TV_WATCHED:
		        case MY_TV_FINISHED_RECORDINGS:
		        case MY_TV_TRANSACTIONAL:
		        case MY_TV_WISHLIST:
		        case MY_TV_FOLLOW:
		        case MY_TV_FUTURE_RECORDINGS:
		        	
		        	// pop the detail screen from the back stack
					BackStackEntry backStackEntry = getCurrentBackStackEntry();
					// The pager is reloaded before popping, and only when the top entry is named
					// VOD_DETAIL (case ignored).
					if (backStackEntry != null && backStackEntry.getName().equalsIgnoreCase(Destination.VOD_DETAIL.name())) {
						reloadPager();
						fragmentManager.popBackStackImmediate();
					}
		            
		            // If the destination is not among the drawer items, this falls back to page 0.
		            setCurrentPage(findItemIndex(getDrawerItems(), destination));
		            break;
		            
		        default:
		        	break;
			}
		}

		// The superclass is always called, also for a null item or any other destination.
		super.onDrawerItemSelected(item, page);
	}

	@Override
	public final void refreshDrawerItems () {
		List<DrawerItem<?, ?>> items = getDrawerItems();
		// With no drawer items the adapter and tabs are left as they are.
		if (items == null) {
			return;
		}
		
		MyTVPagerAdapter adapter = (MyTVPagerAdapter) pagerAdapter;
		// Clearing and refilling keeps the same list instance the adapter holds; notifying comes
		// before refreshTabs so the tabs see the new page count.
		adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
        
        // refresh sliding tabs
        refreshTabs();
	}
	
	/**
	 * Find the index of the item by code.
	 * 
	 * @param    items    the items to look for the given item
	 * @param    code     the code to be found
	 * @return   index of the item specified, or 0 if it is not found.
	 */
	private static int findItemIndex (List<DrawerItem<?, ?>> items, Destination code) {
	    if (code != null) {
	        // A linear scan where the first match wins if there are duplicates. A null code or no
	        // match gives 0, the same result as a match at index 0.
	        for (int i = 0; i < items.size(); i++) {
	            if (items.get(i).destination.equals(code)) {
	                return i;
	            }
	        }
	    }
	    return 0;
	}
	
	/**
	 * Filter pager listener.
	 */
	private class MyTVPageChangeListener implements OnPageChangeListener {
		
		@Override
		public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {
			// empty
		}

	    @Override
	    public void onPageSelected (int position) {
	        // empty
	    }

	    @Override
	    public void onPageScrollStateChanged (int state) {
	        // empty
	    }
	    
	}
}
