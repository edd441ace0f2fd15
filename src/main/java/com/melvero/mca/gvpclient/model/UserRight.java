package com.melvero.mca.gvpclient.model;

import com.melvero.mca.gvpclient.model.type.PurchaseStatusType;

/**
 * A right the user holds (what a purchase or a subscription gives).
 */
public class UserRight {

	/** The subscription that gives it. */
	public long subscriptionId;
	/** The type of the device it was bought from. */
	public int deviceType;
	public PurchaseStatusType purchaseStatus;
	/** When it ends (s), for a cancelled one. */
	public long expirationDate;
}
