package com.melvero.mca.gvpclient.model.type;

/**
 * What a catalogue channel opens on.
 */
public enum NextLevelType {
	CATEGORIES("CATEGORIES");

	private final String value;

	NextLevelType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
