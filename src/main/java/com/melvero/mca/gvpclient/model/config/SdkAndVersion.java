package com.melvero.mca.gvpclient.model.config;

/**
 * An app version and the Android SDK it needs.
 */
public class SdkAndVersion {

	/** The SDK when the configuration gives none. */
	public static final int UNDEFINED = -1;

	public int sdk = UNDEFINED;
	public String version;
}
