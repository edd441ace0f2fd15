package com.melvero.mca.gvpclient.model;

/**
 * A price of an offer, for one kind of user.
 */
public class PricingModel {

	/** The {@link com.melvero.mca.gvpclient.model.type.UserType} code the price is for. */
	public int userType;
	public double price;
	/** ISO 4217 code. */
	public String currency;
	/** Months between charges; 0 for a single payment. */
	public int recurrence;
}
