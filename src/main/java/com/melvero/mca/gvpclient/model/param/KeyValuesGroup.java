package com.melvero.mca.gvpclient.model.param;

/**
 * Key Values Groups available
 */
public enum KeyValuesGroup
{
	/**
	 * This is the only group whose code is mixed case ("ChannelMap"), so value() does not always
	 * match name().
	 */
	CHANNELMAP			("ChannelMap"),
	ANALYTICS			("ANALYTICS"),
	DEFAULTSETTINGS		("DEFAULTSETTINGS"),
	PLAYER				("PLAYER"),
	RESUME				("RESUME"),
	LANGUAGE_ORDER		("LANGUAGE_ORDER"),
	GENERAL				("GENERAL"),
	SIA					("SIA"),
	RECOMM				("RECOMM"),
	RECOMM_STATUS		("RECOMM_STATUS"),
	PLAYBACK			("PLAYBACK"),
	NETFLIX				("NETFLIX"),
	SSO					("SSO"),
	INAPP				("INAPP"),
	D2P					("D2P"),
	SUBSCRIPTIONS		("SUBSCRIPTIONS"),
	COMMERCIAL_OFFER	("COMMERCIAL_OFFER"),
	AMAZON				("AMAZON"),
	UPDATE				("UPDATE"),
	FEATURE_TOGGLES		("FEATURE_TOGGLES"),
	BINGE_WATCHING		("BINGE_WATCHING"),
	AUTH				("AUTH");


	/** description of the group */
	private String value;

	/**
	 * Creates an Key Value Group with the described code.
	 *
	 * @param value the description of the Key Value Group associated
	 */
	KeyValuesGroup (final String value)
	{
		this.value = value;
	}

	/**
	 * toString() returns the group code, so string concatenation sends the code rather than the
	 * constant name.
	 */
	@Override
	public final String toString ()
	{
		return value();
	}

	public final String value ()
	{
		return value;
	}
}
