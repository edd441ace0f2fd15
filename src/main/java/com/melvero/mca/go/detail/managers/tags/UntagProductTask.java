/*
 * Wraps one TagManager.untag call as a Runnable, with the callback, tag type, product id and
 * product type fixed when it is built. Running it only starts the request, and the outcome reaches
 * the callback.
 */
package com.melvero.mca.go.detail.managers.tags;

import com.melvero.mca.go.detail.usecases.tags.listeners.TagCallback;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;

/**
 * Removes a personal tag from a content.
 */
public final class UntagProductTask implements Runnable {
    private final TagManager manager;
    private final TagCallback callback;
    private final TagType tagType;
    private final long id;
    private final ProductType productType;

    public UntagProductTask(TagManager manager, TagCallback callback, TagType tagType, long id, ProductType productType) {
        this.manager = manager;
        this.callback = callback;
        this.tagType = tagType;
        this.id = id;
        this.productType = productType;
    }

    @Override
    public void run() {
        manager.untag(callback, tagType, id, productType);
    }
}
