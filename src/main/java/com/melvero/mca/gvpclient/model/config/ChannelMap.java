package com.melvero.mca.gvpclient.model.config;

/**
 * Key values of the ChannelMap group.
 */
public class ChannelMap {

	public boolean enableChannelMapping;
}
