package com.melvero.mca.go.detail.usecases.tags.listeners;

import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.TagType;

/**
 * Outcome of adding or removing a personal tag on a content.
 */
public interface TagCallback {
    void onTagSuccess(TagType tagType, SimpleItem result);

    void onUnTagSuccess(TagType tagType, Boolean result);

    void onTagFailure(TagType tagType, int errorCode);
}
