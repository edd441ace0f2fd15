package com.melvero.mca.gvpclient.model;

import java.util.List;

/**
 * A live channel of the user's channel map, with its programs when they were asked for.
 */
public class LiveChannel {

	public long id;
	public String name;
	public LiveChannelMode mode;
	public List<LiveSchedule> programs;

	/**
	 * How the user has the channel.
	 */
	public enum LiveChannelMode {
		SUBSCRIBED,
		NON_SUBSCRIBED,
		PVR
	}
}
