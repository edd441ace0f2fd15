/*
 * Holds GVPResponse<Boolean> in its TypeReference superclass signature, so getType returns that
 * generic type instead of an erased one.
 */
package com.melvero.mca.gvpclient.net.request.auth;

import com.melvero.mca.gvpclient.net.GVPResponse;

import org.codehaus.jackson.type.TypeReference;

final class RecoverPasswordTypeToken extends TypeReference<GVPResponse<Boolean>> {
    final RecoverPasswordRequest request;
    RecoverPasswordTypeToken(RecoverPasswordRequest request_) { request = request_; }
}
