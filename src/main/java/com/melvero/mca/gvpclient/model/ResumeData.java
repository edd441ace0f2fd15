package com.melvero.mca.gvpclient.model;

/**
 * Where the user stopped watching a content, in seconds.
 */
public class ResumeData
{
	public long contentId;
	public int position;
	public int duration;
}
