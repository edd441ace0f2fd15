/*
 * Wraps one TagManager.tag call as a Runnable, with the callback, tag type, product id, product
 * type and tag flag fixed when it is built. Running it only starts the request; the outcome
 * reaches the callback, not whatever ran the task.
 */
package com.melvero.mca.go.detail.managers.tags;

import com.melvero.mca.go.detail.usecases.tags.listeners.TagCallback;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;

/**
 * Adds a personal tag on a content.
 */
public final class TagProductTask implements Runnable {
    private final TagManager manager;
    private final TagCallback callback;
    private final TagType tagType;
    private final long id;
    private final ProductType productType;
    private final Boolean tag;

    public TagProductTask(TagManager manager, TagCallback callback, TagType tagType, long id, ProductType productType, Boolean tag) {
        this.manager = manager;
        this.callback = callback;
        this.tagType = tagType;
        this.id = id;
        this.productType = productType;
        this.tag = tag;
    }

    @Override
    public void run() {
        manager.tag(callback, tagType, id, productType, tag);
    }
}
