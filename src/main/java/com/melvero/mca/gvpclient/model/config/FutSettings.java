package com.melvero.mca.gvpclient.model.config;

/**
 * FUT settings of the device: extra device types ("a|b") and the locale for key values.
 */
public class FutSettings {

	public String futDeviceTypes;
	public String locale;
}
