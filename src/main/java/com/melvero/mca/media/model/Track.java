package com.melvero.mca.media.model;

import com.melvero.mca.media.model.type.TrackType;

/**
 * A video, audio or subtitle track of the open source; by default tracks are ordered by bitrate.
 */
public class Track implements Comparable<Track> {
	public TrackType trackType;
	/** The SDK's index of the track. */
	public int index;
	public String description;
	public String language;
	public String codec;
	public int bitrate;
	public int rendition;

	@Override
	public int compareTo(final Track other) {
		return bitrate != other.bitrate ? Integer.compare(bitrate, other.bitrate) : Integer.compare(index, other.index);
	}

	@Override
	public String toString() {
		return trackType + " " + index + " " + language + " " + bitrate;
	}
}
