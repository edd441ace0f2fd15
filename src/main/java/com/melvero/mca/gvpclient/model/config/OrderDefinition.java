package com.melvero.mca.gvpclient.model.config;

/**
 * A sort order the lists offer: its id (also the index of its label) and the value requests send.
 */
public class OrderDefinition {

	public int id;
	public String value;

	public int getId() {
		return id;
	}
}
