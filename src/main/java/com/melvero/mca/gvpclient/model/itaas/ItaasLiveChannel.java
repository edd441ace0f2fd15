package com.melvero.mca.gvpclient.model.itaas;

/**
 * A live channel of the ITaaS catalogue, as a subscription includes it.
 */
public class ItaasLiveChannel {

	public long id;
	public String name;
}
