/*
 * Kinds of track a source offers: video, audio or subtitles.
 */
package com.melvero.mca.media.model.type;

public enum TrackType {
	VIDEO, AUDIO, SUBTITLE
}
