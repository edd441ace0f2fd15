/*
 * Sets up the signed call for the list of the session user's services; the constructor fills the
 * path, endpoint and retry policy, and getType gives the list-in-envelope type the parser needs.
 */
package com.melvero.mca.gvpclient.net.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * UserService.svc/GetUserServices: the services of the session's user.
 */
public final class UserServicesRequest extends SignedRequest<List<UserService>> {

    public UserServicesRequest() {}

    public UserServicesRequest(GvpSession session_) {
        super(session_);
        url = "UserService.svc/";
        endpoint = "GetUserServices";
        setRetryPolicy(new RequestRetryPolicy());
    }

    @Override
    public final Type getType() {
        // The TypeReference captures List<UserService> inside GVPResponse, which a plain Class
        // object cannot express.
        return new TypeReference<GVPResponse<List<UserService>>>() {}.getType();
    }
}
