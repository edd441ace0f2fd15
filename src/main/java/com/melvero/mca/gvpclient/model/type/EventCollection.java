package com.melvero.mca.gvpclient.model.type;

/**
 * Name of the collection an analytics event belongs to.
 */
public final class EventCollection {

	private final String value;

	public EventCollection(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
