package com.melvero.mca.gvpclient.model.itaas;

import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.type.SubscriptionPurchaseType;

import java.util.List;

/**
 * A subscription of the ITaaS catalogue.
 */
public class ItaasSubscription {

	public long id;
	public String title;
	public String shortDescription;
	public Images images;
	/** Its price for each kind of user. */
	public List<PricingModel> pricingModels;
	/** The provider the subscription is sold for (e.g. Amazon's). */
	public String providerId;
	public String description;
	/** How it is bought: in the app (APIONLY), on the provider's page (PROVISIONINGONLY) or both. */
	public SubscriptionPurchaseType purchaseType;
	/** The provider's page it is bought or cancelled on, once loaded. */
	public String externalUrl;

	public SubscriptionPurchaseType getPurchaseType() {
		return purchaseType;
	}

	public static class Images {
		public List<Image> banners;
	}

	public static class Image {
		public String url;
	}
}
