package com.melvero.mca.gvpclient.model.itaas;

/**
 * Content types of the catalogue, by the prefix of their pids.
 */
public enum ItaasContentType
{
	SERIE ("SER"),
	MOVIE ("MOV");

	private final String value;

	ItaasContentType (final String value)
	{
		this.value = value;
	}

	public final String value ()
	{
		return value;
	}
}
