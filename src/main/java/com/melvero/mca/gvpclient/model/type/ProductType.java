package com.melvero.mca.gvpclient.model.type;

/**
 * Kind of product a push notification names; sent by its code.
 */
public enum ProductType
{
	UNKNOWN (0),
	LIVECHANNEL (1),
	LIVEPROGRAM (2),
	MOVIE (3),
	SERIE (4),
	SEASON (5);

	private final int value;

	ProductType (final int value)
	{
		this.value = value;
	}

	/** Unknown codes give UNKNOWN. */
	public static ProductType fromInt (final int code)
	{
		for (ProductType type : values())
		{
			if (type.value == code)
				return type;
		}
		return UNKNOWN;
	}

	public final int value ()
	{
		return value;
	}
}
