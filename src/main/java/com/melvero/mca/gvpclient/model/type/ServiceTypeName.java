package com.melvero.mca.gvpclient.model.type;

/**
 * Services a user may have subscribed (the server's serviceTypeName).
 */
public enum ServiceTypeName
{
	ADVANCED_TV
}
