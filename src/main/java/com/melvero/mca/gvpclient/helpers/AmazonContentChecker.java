package com.melvero.mca.gvpclient.helpers;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.config.KeyValues;

/**
 * Tells the contents of the Amazon provider, as the key values name it.
 */
public final class AmazonContentChecker {

	private AmazonContentChecker() {
	}

	public static boolean isAmazonProvider(String providerId) {
		KeyValues keyValues = GvpConfiguration.getKeyValues();
		KeyValues.Amazon amazon = keyValues != null && keyValues.global != null ? keyValues.global.amazon : null;
		return amazon != null && providerId != null && providerId.equals(amazon.providerId);
	}
}
