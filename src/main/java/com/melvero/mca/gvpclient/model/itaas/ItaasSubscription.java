package com.melvero.mca.gvpclient.model.itaas;

import com.melvero.mca.gvpclient.model.PricingModel;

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

	public static class Images {
		public List<Image> banners;
	}

	public static class Image {
		public String url;
	}
}
