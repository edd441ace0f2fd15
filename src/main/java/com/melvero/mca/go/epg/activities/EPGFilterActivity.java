/*
 * Shows the TV guide as day pages filtered by one genre. onCreate reads the starting genre and
 * timestamp from the intent and builds the pager adapter. onResume turns the timestamp into a day
 * offset from server time and selects that page. Picking a genre in the list only stores it as
 * pending. onSubmitFilter applies it, reports it and reselects the page, while closing the filter
 * moves the highlight back to the applied genre.
 */
package com.melvero.mca.go.epg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.common.activities.ViewPagerActivity;
import com.melvero.mca.go.common.utils.DeviceUtils;
import com.melvero.mca.go.common.utils.RecyclerUtils;
import com.melvero.mca.go.epg.adapter.EPGPagerAdapter;
import com.melvero.mca.go.epg.model.Genre;
import com.melvero.mca.go.thematic.adapters.FilterItemAdapter;
import com.melvero.mca.go.thematic.models.FilterItem;
import com.melvero.mca.gvpclient.GvpConfiguration;

import java.util.ArrayList;

import mx.movistar.go.R;

public class EPGFilterActivity extends ViewPagerActivity {

	//Genero para filtrado
	protected Genre selectedGenre;
	protected String menuTitle;

	private FilterItemAdapter genreAdapter;
	private EPGPagerAdapter epgPagerAdapter;
	protected Genre pendingGenre;
	protected long selectedTimestamp;

	void setAnimating() {
		animating = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = getIntent();

		int genreValue = data.getIntExtra("genreValue", Genre.FILMS.value);
		// The genre extra indexes Genre.values() here and goes through Genre.fromIndex below, so
		// it must be valid for both; a missing extra falls back to films.
		selectedGenre = Genre.values()[genreValue];
		selectedTimestamp = data.getLongExtra("selected_timestamp", 0);

		epgPagerAdapter = new EPGPagerAdapter(fragmentManager, getApplicationContext(), Genre.fromIndex(genreValue));
		
		menuTitle = getResources().getStringArray(R.array.menu_array_with_live_ott)[1];
		setupPagerWithFilter(menuTitle, epgPagerAdapter, DeviceUtils.isTablet(this), R.layout.widget_epg_filter_form);

	}

	@Override
	public void onResume() {
		super.onResume();
		selectCurrentPage();
	}

	private void selectCurrentPage() {
		int currentPage;
		// Zero means no timestamp was passed, which selects the first page.
		if (selectedTimestamp == 0) {
			currentPage = 0;
		} else {
			long gvpTimestamp = GvpConfiguration.getServerTime();
			// Rounds the distance from server time to whole days: a timestamp 129600 (1.5 days)
			// ahead rounds to page 2.
			currentPage = (int) Math.round((selectedTimestamp - gvpTimestamp) / 86400.0);
		}

		setCurrentPage(currentPage);
	}

	@Override
	public final String getPagerTitle() {
		return menuTitle;
	}

	/** The filter's own title, not the drawer's last choice. */
	@Override
	public final void refreshTitle() {
		setSectionTitle(getPagerTitle());
	}

	@Override
	public final void initContent() {
		RecyclerView recyclerView = (RecyclerView) filterForm.findViewById(R.id.filter_genres_epg);
		recyclerView.setNestedScrollingEnabled(false);
		ArrayList<FilterItem> list = RecyclerUtils.buildFilterItems(RecyclerUtils.EPG_GENRES, this);

		genreAdapter = new FilterItemAdapter(list, this.selectedGenre.value, new GenreSelectionListener(this));
		RecyclerUtils.setup(recyclerView, genreAdapter, this);

		onFilterClosed();
	}

	@Override
	public final boolean isTopLevelScreen() {
		return false;
	}

	@Override
	public final void onFilterStateChanged(boolean visible) {
		trackFilterEvent("");
	}

	@Override
	public final void onSubmitFilter() {
		// Submitting without a new pick keeps the current genre and page.
		if (pendingGenre == null) {
			return;
		}

		selectedGenre = pendingGenre;
		pendingGenre = null;

		// Stores the page shown now as a timestamp, so selectCurrentPage lands on it again. If
		// both server-time reads are equal, the offset equals that page: page 2 gives 172800 and
		// offset 2.
		selectedTimestamp = GvpConfiguration.getServerTime() + (getCurrentPage() * 86400L);
		int offset = (int) Math.round((selectedTimestamp - GvpConfiguration.getServerTime()) / 86400.0);
		AnalyticsTracker.trackEpgFilter(this, offset, String.valueOf(selectedGenre));

		epgPagerAdapter.setGenre(selectedGenre);
		selectCurrentPage();
	}

	@Override
	public final void onFilterClosed() {
		if (genreAdapter != null) {
			genreAdapter.setSelected(selectedGenre.value, true);
		}
	}
}
