package com.melvero.mca.gvpclient.model.type;

/**
 * PVR service types, named as the user service type names.
 */
public enum PvrType {
	UNKNOWN("UNKNOWN"),
	NPVR("NPVR");

	private final String value;

	PvrType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}

	/**
	 * @return the type with that value, or UNKNOWN
	 */
	public static PvrType fromString(String value) {
		for (PvrType type : values()) {
			if (type.value.equals(value)) {
				return type;
			}
		}
		return UNKNOWN;
	}
}
