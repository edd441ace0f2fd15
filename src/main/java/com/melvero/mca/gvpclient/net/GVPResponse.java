package com.melvero.mca.gvpclient.net;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Envelope of every API reply: {"statusCode": 0, "content": ..., "errorMessage": ...}.
 * Status code 0 means OK; any other code is an error described by errorMessage.
 */
public class GVPResponse<T> {

	public int statusCode;

	@JsonProperty("content")
	public T mContent;

	public String errorMessage;
}
