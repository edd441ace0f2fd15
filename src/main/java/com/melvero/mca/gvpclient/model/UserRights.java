package com.melvero.mca.gvpclient.model;

import java.util.List;

/**
 * The user's rights and the subscriptions the user holds, as the server answers them together.
 */
public class UserRights {

	public List<UserRight> userRights;
	public List<Subscription> subscriptions;
}
