package com.melvero.mca.gvpclient.model;

import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.model.type.UserType;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

/**
 * The signed-in user's profile.
 */
public class User {

	public long id;
	public String firstName;
	/** A {@link UserType} code. */
	@JsonProperty
	public int userType;
	/** Whether lists can be cut down to the user's subscribed contents. */
	public boolean canFilterSubscribedContents;
	/** The commercial offer the user has, which the catalogue's contents depend on. */
	public String commercialOffer;

	@JsonIgnore
	public UserType getUserType() {
		return UserType.fromInt(userType);
	}

	/** The PINs the user has yet to set up. */
	public List<PinType> firstUse;
	/** The youngest age rating that asks this user for the parental PIN */
	public int minimumAgeRating;

	public boolean isFirstUse(PinType pinType) {
		return firstUse != null && firstUse.contains(pinType);
	}
}
