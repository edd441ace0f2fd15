package com.melvero.mca.media.model;

/**
 * Buffering times of a source (ms): before play starts, at most, and after a stall; zero or less
 * keeps the player's default.
 */
public class BufferingConfig {
	public long initial;
	public long max;
	public long playback;
}
