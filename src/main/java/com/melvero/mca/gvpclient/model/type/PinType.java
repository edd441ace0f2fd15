package com.melvero.mca.gvpclient.model.type;

/**
 * The PINs a user has, as the API names them.
 */
public enum PinType {
	PARENTALCONTROL,
	PURCHASECONTROL
}
