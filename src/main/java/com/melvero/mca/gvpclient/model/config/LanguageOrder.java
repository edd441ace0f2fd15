package com.melvero.mca.gvpclient.model.config;

/**
 * Preferred audio and subtitle language codes of an item.
 */
public class LanguageOrder
{
	public String audio;

	public String subtitle;

	public LanguageOrder()
	{
	}

	public LanguageOrder(String audio, String subtitle)
	{
		this.audio = audio;
		this.subtitle = subtitle;
	}
}
