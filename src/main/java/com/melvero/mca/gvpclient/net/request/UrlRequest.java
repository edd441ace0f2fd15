/*
 * Uses the same signing scheme as SignedRequest but builds directly on BaseRequest, whose
 * constructor receives the list of secured params and the endpoint. The token is taken from the
 * session's access token when one exists. The signed URL is made from a copy of params with every
 * value lowercased and keys left as written, plus the token.
 */
package com.melvero.mca.gvpclient.net.request;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.net.BaseRequest;
import com.melvero.mca.gvpclient.net.CacheableRequest;
import com.melvero.mca.gvpclient.security.UrlSigner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class UrlRequest<R> extends BaseRequest<R> implements Cloneable {
    
    protected static int defaultPageSize = 100;

    protected String token;
    protected String url;
    protected GvpSession session;
    
    public UrlRequest() {
        super();
        token = null;
    }
    
    public UrlRequest(GvpSession session_, List<String> securedParams,
            String endpoint) {
        super(session_.configuration, securedParams, endpoint);
        session = session_;
        token = session.accessToken != null ? session.accessToken.token : null;
    }
    
    @Override
    public Object clone() {
        return copy();
    }
    
    /**
     * Private, so outside code reaches it only through clone or the final copyRequest. It copies
     * url, session and token onto the object returned by BaseRequest's copyRequest.
     */
    private UrlRequest<R> copy() {
        UrlRequest<R> request = (UrlRequest<R>) super.copyRequest();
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
    public final CacheableRequest copyRequest() {
    	return copy();
    }
    
    @Override
    public final void appendUrl(StringBuilder url_) {
        // Builds url=<base><url><endpoint>& when there is a configuration, or url=<url><endpoint>&
        // without one.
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
    public final String getSignedUrl() {
        Map<String, String> signerParams = new HashMap<String, String>(params);
        // Unlike SignedRequest, keys are not lowercased and no key is exempt, so userName=Bob
        // signs as userName=bob.
        for (String key : params.keySet()) {
            signerParams.put(key, params.get(key).toLowerCase());
        }
        // Put last, so it overrides a token entry already in params.
        if (token != null) {
            signerParams.put("token", token);
        }
        return UrlSigner.sign(signerParams, getUrl(),
                configuration.partnerId, configuration.partnerKey,
                GvpConfiguration.getServerTime(), method);
    }
}
