/*
 * Tells whether a subscription belongs to the Amazon provider named in the key values; the
 * subscription must not be null.
 */
package com.melvero.mca.gvpclient.helpers;

import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

/**
 * Tells the subscriptions of the Amazon provider.
 */
public final class AmazonSubscriptionChecker {

	private AmazonSubscriptionChecker() {
	}

	public static boolean isAmazonSubscription(ItaasSubscription subscription) {
		return AmazonContentChecker.isAmazonProvider(subscription.providerId);
	}
}
