package com.melvero.mca.go.catalog;

import com.melvero.mca.gvpclient.GVPClient;

/**
 * The catalogue contents kept from the server's answers.
 */
public final class ContentCache {
    private static final ContentCache instance = new ContentCache();

    private ContentCache() {
    }

    public static ContentCache getInstance() {
        return instance;
    }

    public void clearAll() {
        GVPClient.clearCache();
    }
}
