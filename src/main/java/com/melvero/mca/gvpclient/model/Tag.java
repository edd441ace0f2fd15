package com.melvero.mca.gvpclient.model;

/**
 * One mark of a content in a list of the user's, with when it was set.
 */
public class Tag
{
	/** When the mark was set (s) */
	public long creationDate;
}
