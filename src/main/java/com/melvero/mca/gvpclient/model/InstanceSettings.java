package com.melvero.mca.gvpclient.model;

/**
 * Settings of the API instance, with the server time (seconds) they were sent at.
 */
public class InstanceSettings {

	public long serverTime;
	public boolean isGalNonDelegateAuthenticationFlag;
	public boolean disableContactUs;
	public String deviceRegistrationUrl;
}
