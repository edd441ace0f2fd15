package com.melvero.mca.gvpclient.model;

import com.melvero.mca.gvpclient.model.type.PinType;

import java.util.List;

/**
 * The signed-in user's profile.
 */
public class User {

	public long id;
	public String firstName;
	/** The PINs the user has yet to set up. */
	public List<PinType> firstUse;

	public boolean isFirstUse(PinType pinType) {
		return firstUse != null && firstUse.contains(pinType);
	}
}
