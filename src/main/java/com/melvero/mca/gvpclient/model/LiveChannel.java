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
	/** Whether a program on now can be watched from its start. */
	public boolean isStartOver;
	/** Whether the CDN keeps a buffer of the channel that a program on now can be restarted from. */
	public boolean isAdvancedCDNServices;
	/** The channel's live streams. */
	public List<Media> medias;
	/** The ids of the subscriptions that include the channel. */
	public List<Long> subscriptions;

	/**
	 * How the user has the channel.
	 */
	public enum LiveChannelMode {
		SUBSCRIBED,
		NON_SUBSCRIBED,
		PVR
	}
}
