package com.melvero.mca.gvpclient.model.type;

/**
 * Auth types available
 */
public enum AuthType
{
	LOGINUSERPASSWORD (1),
	TASA (2),
	MEUVIVO (3),
	OIDC (4);


	/** code of the auth type */
	private final int value;

	/** Constructor */
	private AuthType (final int value)
	{
		this.value = value;
	}

	/**
	 * Returns the enum constant of this type with the specified code.
	 *
	 * @param code code of the auth type
	 *
	 * @return the enum constant of this type with the specified code;
	 *				in case the code doesn't exists, {@code LOGINUSERPASSWORD} is returned;
	 */
	public static AuthType fromInt (final int code)
	{
		// The codes are searched in declaration order. Any unmatched code, such as 0 or a
		// negative, returns LOGINUSERPASSWORD, so callers cannot tell an unknown code from 1.
		for (AuthType type : AuthType.values())
		{
			if (type.value() == code)
				return type;
		}

		return LOGINUSERPASSWORD;
	}

	/**
	 * Returns the code of this {@code AuthType}
	 *
	 * @return the code of this enum constant
	 */
	public final int value ()
	{
		return value;
	}
}
