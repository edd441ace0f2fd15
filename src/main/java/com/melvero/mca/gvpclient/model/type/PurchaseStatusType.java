package com.melvero.mca.gvpclient.model.type;

/**
 * The state of a subscription the user holds: active, not active yet, or cancelled and active
 * until its expiration date.
 */
public enum PurchaseStatusType {
	ACTIVE,
	PENDING,
	CANCELLING
}
