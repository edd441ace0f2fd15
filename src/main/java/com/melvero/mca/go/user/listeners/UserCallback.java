package com.melvero.mca.go.user.listeners;

import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Told when the signed-in user has been loaded, or could not be.
 */
public interface UserCallback {
    void onUserLoaded(User user);

    void onUserError(ApiException error);
}
