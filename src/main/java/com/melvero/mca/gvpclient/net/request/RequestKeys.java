package com.melvero.mca.gvpclient.net.request;

import java.util.Arrays;
import java.util.Collection;

/**
 * Param keys whose values are sent and signed as given instead of lowercased.
 */
public final class RequestKeys {

	public static final Collection<String> CASE_SENSITIVE_KEYS = Arrays.asList("userName", "password", "deviceId", "pushToken", "tokenErrorUrl");

	private RequestKeys() {
	}
}
