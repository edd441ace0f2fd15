/*
 * Builds a PurchaseProduct POST. The constructor spreads the content, product type, one pricing
 * model and the payment choice over params, and getType reads the envelope's content as a Boolean.
 */
package com.melvero.mca.gvpclient.net.request.purchase;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * PurchaseService.svc/PurchaseProduct: buys (or rents) a content at one of its prices; answers
 * whether the purchase was made.
 */
public final class PurchaseProductRequest extends SignedRequest<Boolean> {

	public PurchaseProductRequest() {}

	public PurchaseProductRequest(GvpSession session_, long contentId, ProductType productType, PricingModel pricingModel,
			PaymentType paymentType, String purchaseType) {
		super(session_);
		url = "PurchaseService.svc/";
		endpoint = "PurchaseProduct";
		method = "POST";
		params.put("contentId", String.valueOf(contentId));
		// Enums are sent by name(), so a null productType or paymentType throws
		// NullPointerException here; the price goes out as its String.valueOf text with the
		// currency beside it.
		params.put("productType", productType.name());
		params.put("price", String.valueOf(pricingModel.price));
		params.put("currency", pricingModel.currency);
		params.put("paymentType", paymentType.name());
		// No retry policy is set in this constructor, unlike most requests here.
		params.put("purchaseType", purchaseType);
	}

	@Override
	public final Type getType() {
		return new TypeReference<GVPResponse<Boolean>>() {}.getType();
	}
}
