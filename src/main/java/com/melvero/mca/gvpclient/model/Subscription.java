package com.melvero.mca.gvpclient.model;

/**
 * A subscription the user holds, by the id of the catalogue's subscription.
 */
public class Subscription {

	public long id;
}
