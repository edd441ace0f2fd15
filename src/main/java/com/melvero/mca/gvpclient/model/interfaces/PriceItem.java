package com.melvero.mca.gvpclient.model.interfaces;

/**
 * A price as the user is shown it: the amount, its currency and how often it is charged.
 */
public interface PriceItem {

	double getPrice();

	/** ISO 4217 code. */
	String getCurrency();

	/** Months between charges; 0 for a single payment. */
	int getRecurrence();
}
