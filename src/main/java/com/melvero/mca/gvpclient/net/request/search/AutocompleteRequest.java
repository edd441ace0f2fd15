/*
 * Builds an Autocomplete call. The typed term, a ux value and the user id go into params,
 * RequestRetryPolicy is set, and getType reads the reply as one Autocomplete.
 */
package com.melvero.mca.gvpclient.net.request.search;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.Autocomplete;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * SearchService.svc/Autocomplete: the search terms suggested for what the user has typed.
 */
public final class AutocompleteRequest extends SignedRequest<Autocomplete> {

    public AutocompleteRequest() {}

    public AutocompleteRequest(GvpSession session_, String term, String ux, long userId) {
        super(session_);
        url = "SearchService.svc/";
        endpoint = "Autocomplete";
        params.put("term", term);
        // ux is already a String, so String.valueOf only changes a null into the text "null",
        // while a null term is put as null.
        params.put("ux", String.valueOf(ux));
        params.put("userId", String.valueOf(userId));
        setRetryPolicy(new RequestRetryPolicy());
    }

    @Override
    public final Type getType() {
        return new TypeReference<GVPResponse<Autocomplete>>() {}.getType();
    }
}
