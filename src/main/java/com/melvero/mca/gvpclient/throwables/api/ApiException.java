package com.melvero.mca.gvpclient.throwables.api;

import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

/**
 * Error reported by the API (non-zero status code) or by the client (negative codes: -100001 no
 * network, -100002 connection failure, -100000 any other failure, -100004 missing context).
 */
public class ApiException extends GVPClientException {

	public ApiException(String message) {
		this(message, 0);
	}

	public ApiException(String message, int code) {
		super(message, code);
	}

	public int getCode() {
		return getErrorCode();
	}
}
