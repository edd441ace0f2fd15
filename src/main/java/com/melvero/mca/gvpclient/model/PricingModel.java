package com.melvero.mca.gvpclient.model;

import com.melvero.mca.gvpclient.model.interfaces.PriceItem;

/**
 * A price of an offer, for one kind of user.
 */
public class PricingModel implements PriceItem {

	/** The {@link com.melvero.mca.gvpclient.model.type.UserType} code the price is for. */
	public int userType;
	public double price;
	/** ISO 4217 code. */
	public String currency;
	/** Months between charges; 0 for a single payment. */
	public int recurrence;
	/** Whether the user may not buy it (e.g. over the user's spending limit). */
	public boolean notAffordable;

	@Override
	public double getPrice() {
		return price;
	}

	@Override
	public String getCurrency() {
		return currency;
	}

	@Override
	public int getRecurrence() {
		return recurrence;
	}
}
