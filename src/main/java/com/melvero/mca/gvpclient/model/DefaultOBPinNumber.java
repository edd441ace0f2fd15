package com.melvero.mca.gvpclient.model;

import com.melvero.mca.gvpclient.model.type.PinType;

/**
 * The PIN of one type that a new account starts with.
 */
public class DefaultOBPinNumber {

	public PinType pinType;
	public String defaultValue;

	public PinType getPinType() {
		return pinType;
	}
}
