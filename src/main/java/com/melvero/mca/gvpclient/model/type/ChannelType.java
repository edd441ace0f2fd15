package com.melvero.mca.gvpclient.model.type;

/**
 * What a channel holds, by the code the server gives it: VoD contents, live (catch-up)
 * programmes, or both (VoD and the last 7 days of live).
 */
public enum ChannelType {
	NONE(0),
	VOD(1),
	LIVE(2),
	VOD_LIVE_L7D(3);

	private final int intValue;

	ChannelType(int intValue) {
		this.intValue = intValue;
	}

	public int getIntValue() {
		return intValue;
	}

	/**
	 * @return the type with that code, or NONE
	 */
	public static ChannelType fromInt(int value) {
		for (ChannelType type : values()) {
			if (type.intValue == value) {
				return type;
			}
		}
		return NONE;
	}
}
