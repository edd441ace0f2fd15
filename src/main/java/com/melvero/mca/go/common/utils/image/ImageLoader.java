package com.melvero.mca.go.common.utils.image;

/**
 * Loads an image by URL and tells the listener when it is there.
 */
public interface ImageLoader {

    interface ImageLoaderListener<T> {
        void onResourceNotReady();

        void onResourceReady(T resource);
    }

    void load(String url, ImageLoaderListener<java.io.File> listener);
}
