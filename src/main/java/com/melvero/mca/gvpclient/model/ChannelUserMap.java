package com.melvero.mca.gvpclient.model;

/**
 * The channel map assigned to the user.
 */
public class ChannelUserMap {

	public long id;
}
