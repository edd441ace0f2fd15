/*
 * Hosts the top-level TV guide screen around a single TVGuideFragment. onCreate registers the back
 * stack listener, takes the title from the selected drawer item, and reuses a fragment already
 * registered under its destination tag. onResume adds a new fragment once, and only when none was
 * restored. Back presses reach the fragment first, and live channels can request their schedules
 * for the cached time range.
 */
package com.melvero.mca.go.epg.activities;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.epg.fragments.TVGuideFragment;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.cache.CacheManager;

import java.util.List;

public class TVGuideActivity extends BaseActivity {

	private static final String TAG = "TVGuideActivity";
	private TVGuideFragment guideFragment = null;
	private String screenTitle = null;

	public Toolbar toolbar;
	public FloatingActionButton floatingButton;
	boolean toolbarShown = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));
		
		//Titulo de la seccion
		screenTitle = (getSelectedDrawerItem() != null)? getSelectedDrawerItem().getName().getText().toString() : "";

		setScreenTitle(screenTitle);

		guideFragment = (TVGuideFragment) fragmentManager.findFragmentByTag(Destination.TV_GUIDE.name());

		// A fragment found by tag is already attached, so fragmentRestored stops onResume from
		// adding it a second time.
		if (guideFragment == null) {
			guideFragment = new TVGuideFragment();
		} else {
			fragmentRestored = true;
		}
	}

	@Override
	public void onBackPressed() {

		// The default back handling runs only when the fragment does not consume the press.
		if (!guideFragment.handleBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// contentLoaded makes the replace run at most once per activity instance, and nothing is
		// added while contentLocked is set.
		if (!contentLocked && !contentLoaded) {
			contentLoaded = true;

			if (!fragmentRestored) {
				replaceContent(guideFragment, Destination.TV_GUIDE.code, getContentTransition(), Destination.TV_GUIDE.name()).commit();
			}
		}
	}

	@Override
	public final void updateSchedulesForLiveChannels(List<Long> channelsId) {
		CacheManager cacheManager = CacheManager.getInstance(getApplicationContext());

		long gvpTime = GvpConfiguration.getServerTime();

		// Schedules are requested only once a server time is known and when the stored schedule
		// cache end is above the threshold below. The start and end come from the two values
		// getScheduleRange returns.
		if (gvpTime > -1) {

			long cacheEnd = CacheManager.getCacheEnd(gvpTime, 3, true);
			long cacheEndTemp = CacheManager.scheduleCacheEnd;
			if (cacheEndTemp > 12342L) {

				long startTimeScheduleCacheTemp = GvpConfiguration.getServerTime();
				long[] currentCache = CacheManager.getScheduleRange(cacheEnd, cacheEndTemp, startTimeScheduleCacheTemp, CacheManager.scheduleCacheEnd);
				long startTimeScheduleCache = currentCache[0];
				long endTimeScheduleCache = currentCache[1];

				cacheManager.requestSchedules(channelsId, 100, startTimeScheduleCache, endTimeScheduleCache, "com.melvero.mca.gvpclient.request.epg.schedules");
			}

		}

	}

	@Override
	public final boolean isTopLevelScreen() {
		return true;
	}

	@Override
	public final void refreshTitle() {
		setScreenTitle(screenTitle);
	}
}
