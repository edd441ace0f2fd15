package com.melvero.mca.gvpclient.model;

/**
 * One playable stream of a catalogue item.
 */
public class Media
{
	/** Whether this stream may be downloaded to play offline */
	public boolean isDtp;

	public MediaUrl mediaUrl;

	public static class MediaUrl
	{
		/** Manifest URL of the stream */
		public String url;
	}
}
