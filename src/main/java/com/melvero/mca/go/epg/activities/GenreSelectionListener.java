/*
 * Records the genre picked in the filter list as the activity's pending genre, which applies only
 * on submit, and sets the activity's animating flag.
 */
package com.melvero.mca.go.epg.activities;

import com.melvero.mca.go.epg.model.Genre;
import com.melvero.mca.go.thematic.listeners.FilterSelectionListener;

final class GenreSelectionListener implements FilterSelectionListener {
	private final EPGFilterActivity activity;

	GenreSelectionListener(EPGFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(long value, boolean accept) {
		activity.pendingGenre = Genre.fromId(value);
		activity.setAnimating();
	}
}
