package com.melvero.mca.gvpclient.model.itaas;

/**
 * A catalogue item known only by its pid.
 */
public class ItaasItem
{
	public String pid;
}
