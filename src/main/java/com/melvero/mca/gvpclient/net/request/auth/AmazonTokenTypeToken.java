/*
 * Subclassing TypeReference records GVPResponse<AmazonToken> in the superclass signature, so
 * getType can recover the full generic type at runtime despite erasure.
 */
package com.melvero.mca.gvpclient.net.request.auth;

import com.melvero.mca.gvpclient.model.AmazonToken;
import com.melvero.mca.gvpclient.net.GVPResponse;

import org.codehaus.jackson.type.TypeReference;

final class AmazonTokenTypeToken extends TypeReference<GVPResponse<AmazonToken>> {
    final AmazonTokenRequest request;
    AmazonTokenTypeToken(AmazonTokenRequest request_) { request = request_; }
}
