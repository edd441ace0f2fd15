package com.melvero.mca.gvpclient.model;

/**
 * The catalogue item an operation acted on, by id.
 */
public class SimpleItem
{
	public long id;
}
