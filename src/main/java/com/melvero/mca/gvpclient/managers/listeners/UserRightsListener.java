package com.melvero.mca.gvpclient.managers.listeners;

import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;

import java.util.List;

/**
 * Hears the user's rights and subscriptions that {@link com.melvero.mca.gvpclient.managers.ResourceCleaner} loads.
 */
public interface UserRightsListener {

	void onUserRightsCompleted(List<UserRight> userRights, List<Subscription> subscriptions);

	void onUserRightsFailed();
}
