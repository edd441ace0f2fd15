package com.melvero.mca.gvpclient.model.type;

/**
 * How a purchase is paid.
 */
public enum PaymentType
{
	DEFAULT
}
