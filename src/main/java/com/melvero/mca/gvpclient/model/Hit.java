package com.melvero.mca.gvpclient.model;

/**
 * One suggested search term.
 */
public class Hit {

	public String hit;
}
