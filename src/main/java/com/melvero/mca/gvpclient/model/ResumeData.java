package com.melvero.mca.gvpclient.model;

/**
 * Where the user left a content: when, and with which audio and subtitle.
 */
public class ResumeData
{
	/** When the data was stored (0: never) */
	public long dateIns;

	public int subtitleId;

	public String audioCode;
}
