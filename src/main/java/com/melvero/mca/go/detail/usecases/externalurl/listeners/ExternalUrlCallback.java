package com.melvero.mca.go.detail.usecases.externalurl.listeners;

/**
 * Hears the provider's page of a subscription, or that it has none.
 */
public interface ExternalUrlCallback {

    void onExternalUrl(String url);

    void onExternalUrlFailure();
}
