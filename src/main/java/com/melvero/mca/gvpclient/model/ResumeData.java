package com.melvero.mca.gvpclient.model;

/**
 * Where the user stopped watching a content, in seconds.
 */
public class ResumeData
{
	public long contentId;
	public int position;
	public int duration;

	/** When it was stored (0: never), and the audio and subtitle the user was watching with */
	public long dateIns;
	public int subtitleId;
	public String audioCode;
}
