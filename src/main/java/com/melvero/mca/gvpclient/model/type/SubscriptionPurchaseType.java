package com.melvero.mca.gvpclient.model.type;

/**
 * Where a subscription is bought and cancelled: in the app, on the provider's page, or either.
 */
public enum SubscriptionPurchaseType {
	BOTH,
	APIONLY,
	PROVISIONINGONLY
}
