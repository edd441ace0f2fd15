/*
 * Records GVPResponse<String> in its superclass signature, so TypeReference.getType can return
 * that generic type.
 */
package com.melvero.mca.gvpclient.net.request.auth;

import com.melvero.mca.gvpclient.net.GVPResponse;

import org.codehaus.jackson.type.TypeReference;

final class SsoTypeToken extends TypeReference<GVPResponse<String>> {
    final SsoRequest request;

    SsoTypeToken(SsoRequest request_) {
        request = request_;
    }
}
