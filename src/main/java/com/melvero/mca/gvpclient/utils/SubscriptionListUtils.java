package com.melvero.mca.gvpclient.utils;

import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists of the catalogue's subscriptions as the subscriptions screen shows them.
 */
public final class SubscriptionListUtils {

	private SubscriptionListUtils() {
	}

	/**
	 * @return a copy in title order
	 */
	public static List<ItaasSubscription> sortSubscriptions(List<ItaasSubscription> subscriptions) {
		List<ItaasSubscription> sorted = new ArrayList<>(subscriptions);
		Collections.sort(sorted, new Comparator<ItaasSubscription>() {
			@Override
			public int compare(ItaasSubscription a, ItaasSubscription b) {
				return a.title.compareToIgnoreCase(b.title);
			}
		});
		return sorted;
	}

	/**
	 * @return the subscriptions whose id is among ids and not among the user's, in their order
	 */
	public static List<ItaasSubscription> getAvailableSubscriptions(List<Long> ids, List<Long> userIds, List<ItaasSubscription> subscriptions) {
		List<ItaasSubscription> available = new ArrayList<>();
		for (ItaasSubscription subscription : subscriptions) {
			if (ids.contains(subscription.id) && !userIds.contains(subscription.id)) {
				available.add(subscription);
			}
		}
		return available;
	}
}
