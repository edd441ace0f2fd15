package com.melvero.mca.gvpclient.model.type;

/**
 * How a catalogue item is sold; stored by its code.
 */
public enum CommercializationType
{
	UNKNOWN (0),
	EXTERNAL_CATCHUP (5);

	private final int value;

	CommercializationType (final int value)
	{
		this.value = value;
	}

	/** Unknown codes give UNKNOWN. */
	public static CommercializationType fromInt (final int code)
	{
		for (CommercializationType type : values())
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
