package com.melvero.mca.player;

import com.melvero.mca.media.model.Track;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Orders tracks by the user's preferred languages: the earlier a track's language is named, the
 * earlier the track; tracks in other languages keep their order after them.
 */
class TrackComparator implements Comparator<Track> {

	private final ArrayList<String> preferredLanguages;

	TrackComparator(final TelviNexPlayer player, final ArrayList<String> preferredLanguages) {
		this.preferredLanguages = preferredLanguages;
	}

	@Override
	public int compare(final Track first, final Track second) {
		return Integer.compare(rank(first), rank(second));
	}

	private int rank(final Track track) {
		final int index = preferredLanguages.indexOf(track.language);
		return index < 0 ? preferredLanguages.size() : index;
	}
}
