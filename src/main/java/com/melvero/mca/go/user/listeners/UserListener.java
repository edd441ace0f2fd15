/*
 * Lets a class written against onGetUserSuccess and onGetUserFailure be passed wherever a
 * UserCallback is needed, as the default methods forward each UserCallback event to them.
 */
package com.melvero.mca.go.user.listeners;

import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

/**
 * The same callback as {@link UserCallback}, under the names some listeners implement.
 */
public interface UserListener extends UserCallback {
    void onGetUserSuccess(User user);

    void onGetUserFailure(GVPClientException e);

    @Override
    default void onUserLoaded(User user) {
        onGetUserSuccess(user);
    }

    @Override
    default void onUserError(ApiException error) {
        onGetUserFailure(error);
    }
}
