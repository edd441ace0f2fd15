package com.melvero.mca.gvpclient.model;

/**
 * A right the user holds (what a purchase or a subscription gives).
 */
public class UserRight {

	/** The subscription that gives the right, or 0 */
	public long subscriptionId;
	/** The commercial id of the product bought, or null */
	public String commercialId;
	/** End of the right (s since the epoch), 0 when it does not end */
	public long expirationDate;
	/** The device type the right is limited to, 0 for any */
	public int deviceType;
}
