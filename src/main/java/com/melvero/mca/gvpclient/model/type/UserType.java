package com.melvero.mca.gvpclient.model.type;

/**
 * The kind of user, by the code the server gives it: anonymous, a customer of the operator's own
 * services, or an internet-only customer.
 */
public enum UserType {
	ANONYMOUS(0),
	TELEFONICA(1),
	OTT(2);

	private final int intValue;

	UserType(int intValue) {
		this.intValue = intValue;
	}

	public int getIntValue() {
		return intValue;
	}

	/**
	 * @return the type with that code, or ANONYMOUS
	 */
	public static UserType fromInt(int value) {
		for (UserType type : values()) {
			if (type.intValue == value) {
				return type;
			}
		}
		return ANONYMOUS;
	}
}
