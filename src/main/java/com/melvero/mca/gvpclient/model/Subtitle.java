package com.melvero.mca.gvpclient.model;

/**
 * Subtitle file offered with a catalogue item; kept with a downloaded item as JSON.
 */
public class Subtitle
{
	public long id;

	public Language language;

	/** The subtitle file, or none when the subtitle travels in the stream */
	public String url;

	public static class Language
	{
		/** ISO 639-2 code, e.g. "spa" */
		public String isoCode;
	}
}
