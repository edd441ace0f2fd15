package com.melvero.mca.go.catalog.listeners;

/**
 * Told when the catalogue's channels are loaded, or could not be.
 */
public interface CatalogListener {
    void onChannelsInfoReady();

    void onChannelsError();
}
