package com.melvero.mca.go.catalog.listeners;

/**
 * Told when the catalogue's channels are loaded, or could not be.
 */
public interface CatalogListener {
    default void onChannelsInfoReady() {
    }

    default void onChannelsError() {
    }

    /** A screen that waited for the channels (CatalogManager.fetchChannel) builds itself on them. */
    default void initViews() {
    }

    /** A screen that follows the catalogue adds itself to its listeners. */
    default void registerListener() {
    }
}
