/*
 * sign is the only entry point; encode and hmac are its helpers, and both turn checked exceptions
 * into IllegalStateException.
 */
package com.melvero.mca.gvpclient.security;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the URL a request is sent to: its params in key order plus the app key and the server
 * time, signed with HMAC-SHA256 of "METHOD&url&query" under the app secret.
 */
public final class UrlSigner {

	private UrlSigner() {
	}

	public static String sign(Map<String, String> params, String url, String key, String secret, long serverTime, String method) {
		// Copying into a TreeMap sorts the keys, which fixes the order the signature covers, and
		// leaves the caller's map unchanged.
		Map<String, String> sorted = new TreeMap<String, String>(params);
		if (key != null) {
			sorted.put("appkey", key);
		}
		// ts is always set and replaces any ts already in params.
		sorted.put("ts", String.valueOf(serverTime));
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> param : sorted.entrySet()) {
			query.append(query.length() == 0 ? "" : "&").append(encode(param.getKey())).append('=').append(encode(param.getValue()));
		}
		// With no secret, or an empty one, the URL carries no signature; e.g. params {b=2, a=1},
		// no key and time 100 give url?a=1&b=2&ts=100.
		if (secret != null && !secret.isEmpty()) {
			query.append("&signature=").append(hmac(secret, method + "&" + url + "&" + query));
		}
		return url + "?" + query;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hmac(String secret, String data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256"));
			StringBuilder hex = new StringBuilder();
			// Each of the 32 HMAC-SHA256 bytes becomes two lowercase hex digits, 64 characters in
			// all.
			for (byte b : mac.doFinal(data.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
