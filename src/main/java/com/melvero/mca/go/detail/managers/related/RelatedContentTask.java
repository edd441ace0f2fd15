/*
 * Wraps one RelatedContentLoader.load call as a Runnable, so the load can be handed to whatever
 * runs Runnables. The genre, content id and content types are fixed when the task is built, and
 * running it only starts the request; the result reaches the loader's listener.
 */
package com.melvero.mca.go.detail.managers.related;

import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;

/**
 * Loads the contents related to a content by its genre.
 */
public final class RelatedContentTask implements Runnable {
    private final RelatedContentLoader loader;
    private final String genre;
    private final String contentId;
    private final ItaasContentType[] contentTypes;

    public RelatedContentTask(RelatedContentLoader loader, String genre, String contentId, ItaasContentType[] contentTypes) {
        this.loader = loader;
        this.genre = genre;
        this.contentId = contentId;
        this.contentTypes = contentTypes;
    }

    @Override
    public void run() {
        loader.load(genre, contentId, contentTypes);
    }
}
