package com.melvero.mca.gvpclient.model.itaas;

/**
 * A schedule (a broadcast of a programme on a channel) of the ITaaS catalogue.
 */
public class ItaasSchedule {

	public String pid;
	public String title;
}
