package com.melvero.mca.gvpclient.model.type;

/**
 * Kind of the item's transparent (third-party) provider; stored by its code.
 */
public enum TransparentProviderType
{
	UNKNOWN (0);

	private final int value;

	TransparentProviderType (final int value)
	{
		this.value = value;
	}

	/** Unknown codes give UNKNOWN. */
	public static TransparentProviderType fromInt (final int code)
	{
		for (TransparentProviderType type : values())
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
