/*
 * Holds one API exception in a final field, set once by the constructor.
 */
package com.melvero.mca.go.common.activities;

public final class ErrorHolder {
    final com.melvero.mca.gvpclient.throwables.api.ApiException error;

    public ErrorHolder(com.melvero.mca.gvpclient.throwables.api.ApiException error) {
        this.error = error;
    }
}
