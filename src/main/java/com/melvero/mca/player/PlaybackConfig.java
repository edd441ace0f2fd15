package com.melvero.mca.player;

import java.util.Map;

/**
 * What the DRM setup of a player is given: the analytics options of the playback.
 */
public class PlaybackConfig {
	public Map<String, Object> options;
}
