package com.melvero.mca.gvpclient.model;

import com.melvero.mca.gvpclient.model.type.AmazonActionType;

/**
 * Reply content of GetAmazonToken: the action the app takes and the URL it takes it with.
 */
public class AmazonToken {

	public AmazonActionType action;
	public String url;

	@Override
	public String toString() {
		return action + " " + url;
	}
}
