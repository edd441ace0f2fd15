package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.CommercializationType;

import java.util.List;

/**
 * A catalogue item that is sold: how, under which commercial id, and in which subscriptions.
 */
public interface CommercializationItem
{
	CommercializationType getCommercializationType();

	String getCommercialId();

	/** Ids of the subscriptions that include the item */
	List<Long> getSubscriptions();
}
