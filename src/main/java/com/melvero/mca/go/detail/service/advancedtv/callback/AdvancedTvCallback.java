package com.melvero.mca.go.detail.service.advancedtv.callback;

/**
 * Hears whether the user has the AdvancedTV service, or that it could not be checked.
 */
public interface AdvancedTvCallback {
    void onAdvancedServiceFailed();

    void onAdvancedServiceResult(boolean isServiceEnabled);
}
