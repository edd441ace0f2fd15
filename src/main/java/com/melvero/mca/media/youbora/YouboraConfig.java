package com.melvero.mca.media.youbora;

import android.util.SparseArray;

import java.util.Map;

/**
 * What the video analytics report of a playback: its options, the source and its title.
 */
public class YouboraConfig {
	public Map<String, Object> options;
	public String resource;
	public String title;
	/** Titles by the hash code of their source URL. */
	public SparseArray<String> titles;
}
