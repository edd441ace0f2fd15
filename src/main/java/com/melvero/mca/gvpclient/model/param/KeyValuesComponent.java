package com.melvero.mca.gvpclient.model.param;

/**
 * Key values components: the shared ones and one per platform.
 */
public enum KeyValuesComponent {
	GLOBAL,
	GVPPLAYER,
	GVPNOTIFICATIONS,
	ANDROIDTV,
	SPHANDROID,
	TABANDROID
}
