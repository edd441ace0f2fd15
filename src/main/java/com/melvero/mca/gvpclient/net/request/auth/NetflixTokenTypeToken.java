/*
 * A TypeReference subclass whose superclass type argument, GVPResponse<NetflixToken>, is what
 * getType returns to guide deserialization of the reply.
 */
package com.melvero.mca.gvpclient.net.request.auth;

import com.melvero.mca.gvpclient.model.NetflixToken;
import com.melvero.mca.gvpclient.net.GVPResponse;

import org.codehaus.jackson.type.TypeReference;

final class NetflixTokenTypeToken extends TypeReference<GVPResponse<NetflixToken>> {
    final NetflixTokenRequest request;
    NetflixTokenTypeToken(NetflixTokenRequest request_) { request = request_; }
}
