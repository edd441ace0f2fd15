/*
 * Sets up the signed call for the session user's profile: the session constructor fills the
 * service path, endpoint and retry policy that SignedRequest uses, and getType names the envelope
 * the answer is read into.
 */
package com.melvero.mca.gvpclient.net.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * UserService.svc/GetUser: the profile of the session's user.
 */
public final class UserRequest extends SignedRequest<User> {

    public UserRequest() {}

    public UserRequest(GvpSession session_) {
        super(session_);
        url = "UserService.svc/";
        endpoint = "GetUser";
        setRetryPolicy(new RequestRetryPolicy());
    }

    @Override
    public final Type getType() {
        // The anonymous TypeReference subclass keeps the generic argument available at runtime.
        return new TypeReference<GVPResponse<User>>() {}.getType();
    }
}
