/*
 * Base for requests that are authorised by a URL signature. Subclasses set url, endpoint, method
 * and params in their constructors, and this class turns them into a full address, a query-string
 * fragment and a signed URL. The token comes from the session's access token if there is one, and
 * stays null for requests built from a configuration only. getSignedUrl normalises the case of the
 * params, adds the token, and passes everything with the partner credentials and server time to
 * UrlSigner.
 */
package com.melvero.mca.gvpclient.net.request;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.net.CacheableRequest;
import com.melvero.mca.gvpclient.security.UrlSigner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class SignedRequest<R> extends CacheableRequest<R> implements Cloneable {
    
    /**
     * Static, so it is shared by all instances. setPageSize ignores negative values but accepts
     * zero.
     */
    protected static int pageSize = 100;

    protected String token;
    protected String url;
    protected GvpSession session;
    
    public SignedRequest() {
        super();
        token = null;
    }

    public SignedRequest(GvpConfiguration configuration) {
        super(configuration);
    }

    public SignedRequest(GvpSession session_) {
        super(session_.configuration);
        session = session_;
        // Null when the session has no access token yet, which makes appendToken and getSignedUrl
        // leave the token out.
        token = session.accessToken != null ? session.accessToken.token : null;
    }
    
    public static int getPageSize() {
        return pageSize;
    }

    public static void setPageSize(int pageSize) {
        if (pageSize >= 0) {
            SignedRequest.pageSize = pageSize;
        }
    }
    

    @Override
    public Object clone() {
        return copy();
    }
    
    /**
     * Copies only url, session and token onto the object returned by CacheableRequest.copyRequest.
     * Subclasses with extra state must copy it themselves, as PaginatedRequest does.
     */
    public SignedRequest<R> copy() {
        SignedRequest<R> request = (SignedRequest<R>) super.copyRequest();
        request.url = url;
        request.session = session;
        request.token = token;
        return request;
    }

    @Override
    public String toString() {
        return "UniapiRequest<R>-" + endpoint + super.toString();
    }

    @Override
    public CacheableRequest copyRequest() {
    	return copy();
    }
    
    @Override
    public final void appendUrl(StringBuilder url_) {
        // Example: url "AuthenticationService.svc/" and endpoint "Renew" append
        // url=<base>AuthenticationService.svc/Renew&. The base is left off when there is no
        // configuration.
        if (configuration != null) {
            String url_string = configuration.getBaseUrl() + url + endpoint;
            url_.append("url");
            url_.append('=');
            url_.append(url_string);
        } else {
            url_.append("url");
            url_.append('=');
            url_.append(url);
            url_.append(endpoint);
        }
        url_.append('&');
    }

    @Override
    public final void appendToken(StringBuilder stringBuilder) {
        super.appendToken(stringBuilder);
        if (token != null) {
            stringBuilder.append("token");
            stringBuilder.append('=');
            stringBuilder.append(String.valueOf(token));
            stringBuilder.append('&');
        }
    }

    @Override
    public final String getUrl() {
        return configuration.getBaseUrl() + url + endpoint;
    }

    @Override
    @VisibleForTesting
    public final String getSignedUrl() {
        Map<String, String> signerParams = new HashMap<String, String>();
        String key;
        for (Iterator<String> i = params.keySet().iterator(); i.hasNext(); ) {
        	key = i.next();
            // Keys are always lowercased. Values keep their case only for keys in
            // CASE_SENSITIVE_KEYS, matched on the key as written, so Channel=Mobile outside that
            // set signs as channel=mobile.
            if (!RequestKeys.CASE_SENSITIVE_KEYS.contains(key)) {
                signerParams.put(key.toLowerCase(), params.get(key).toLowerCase());
            } else {
                signerParams.put(key.toLowerCase(), params.get(key));
            }
        }
        // Added after the loop, so it replaces any params entry whose key lowercased to token.
        if (token != null) {
            signerParams.put("token", token);
        }
        return UrlSigner.sign(signerParams, getUrl(),
                configuration.partnerId, configuration.partnerKey,
                GvpConfiguration.getServerTime(), method);
    }
}
