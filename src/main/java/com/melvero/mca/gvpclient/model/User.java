package com.melvero.mca.gvpclient.model;

/**
 * The signed-in user's profile.
 */
public class User {

	public long id;
	public String firstName;
}
