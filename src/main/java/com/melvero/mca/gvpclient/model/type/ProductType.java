package com.melvero.mca.gvpclient.model.type;

/**
 * Kind of product a tag, a purchase or a push notification refers to; notifications send it by
 * its code.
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

	/** Episodes are sold and tagged as movies */
	public static ProductType fromMovieType(MovieType type)
	{
		if (type == MovieType.SERIES)
			return SERIE;
		if (type == MovieType.SEASON)
			return SEASON;
		return MOVIE;
	}

	public final int value ()
	{
		return value;
	}
}
