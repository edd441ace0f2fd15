/*
 * Holds one loader per process that downloads images to files through Glide. initialize must run
 * first, since getInstance returns null until then, and load reports each request's outcome to an
 * ImageLoaderListener.
 */
package com.melvero.mca.go.common.utils.image;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * The app's image loader over Glide: built at start, then loads images into Glide's disk cache.
 */
public final class GlideInitializer implements ImageLoader {

    @SuppressLint("StaticFieldLeak")
    private static GlideInitializer instance;

    private final Context context;

    private GlideInitializer(Context context) {
        this.context = context;
    }

    /**
     * Builds Glide's singleton at start, so the first image load does not pay for it.
     */
    public static void initialize(Context context) {
        // Only the application context is kept, so the static instance holds no activity.
        instance = new GlideInitializer(context.getApplicationContext());
        Glide.get(context);
    }

    public static GlideInitializer getInstance() {
        return instance;
    }

    @Override
    public void load(String url, final ImageLoaderListener<File> listener) {
        // downloadOnly makes the request yield the cached File rather than a decoded image, and
        // submit starts it with no view as target.
        Glide.with(context).downloadOnly().load(url).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                listener.onResourceNotReady();
                // Both callbacks return false, so Glide goes on with its own handling after the
                // listener is told.
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                listener.onResourceReady(resource);
                return false;
            }
        }).submit();
    }
}
