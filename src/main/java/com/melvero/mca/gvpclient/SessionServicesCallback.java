package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class SessionServicesCallback extends Callback<List<UserService>> {
    final GvpSession session;
    
    SessionServicesCallback(GvpSession session) {
        this.session = session;
    }

    @Override
    public final void onSuccess (List<UserService> services) {
        handleServices (services);
    }

    @Override
    public final void onFailure (ApiException error) {
        //This is not a fatal error preventing session continuation.
        handleServices (new ArrayList<UserService>(0));
    }
    
    /**
     * Helper method to complete session startup
     * @param services	session services
     */
    private void handleServices(List<UserService> services) {
    	// Services are applied and saved before readiness is reported.
    	session.applyUserServices(services);
    	session.sessionListener.onSessionReady(session);
    }
}
