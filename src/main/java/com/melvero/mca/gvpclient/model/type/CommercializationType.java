package com.melvero.mca.gvpclient.model.type;

/**
 * How a catalogue item is sold; stored by its code.
 */
public enum CommercializationType
{
	UNKNOWN (0),
	/** Catch-up of the operator's network: played after a catch-up session is granted */
	NETWORK_CATCHUP (3),
	/** Catch-up of another provider: opened in its app or web page */
	EXTERNAL_CATCHUP (4);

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
