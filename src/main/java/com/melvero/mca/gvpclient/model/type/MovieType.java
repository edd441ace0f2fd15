package com.melvero.mca.gvpclient.model.type;

/**
 * Kind of VoD catalogue item; stored by its code.
 */
public enum MovieType
{
	UNKNOWN (0),
	MOVIE (1),
	SERIES (2),
	SEASON (3),
	EPISODE (4);

	private final int value;

	MovieType (final int value)
	{
		this.value = value;
	}

	/** Unknown codes give UNKNOWN. */
	public static MovieType fromInt (final int code)
	{
		for (MovieType type : values())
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
