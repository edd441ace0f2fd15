package com.melvero.mca.gvpclient.request.itaas;

/**
 * How a catalogue request may use the cache.
 */
public enum CacheMode {
	DEFAULT
}
