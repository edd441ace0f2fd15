package com.melvero.mca.gvpclient.model.type;

/**
 * Kinds of catalog item that analytics reports on.
 */
public enum CatalogItemType
{
	UNKNOWN (0),
	SUBSCRIPTION (1);

	private final int value;

	private CatalogItemType (final int value)
	{
		this.value = value;
	}

	public final int value ()
	{
		return value;
	}
}
