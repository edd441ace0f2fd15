package com.melvero.mca.gvpclient.model;

/**
 * A content of one of the user's lists (watched, wishlist, followed, recordings, purchases), with
 * its marks and where its playback stopped.
 */
public class UserTag
{
	public SimpleItem taggedContent;
	/** Seconds played */
	public int resumeValue;
	public Tag[] tags;
}
