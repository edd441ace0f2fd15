package com.melvero.mca.go.common.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideInitializer {

    private GlideInitializer() {
    }

    /**
     * Builds Glide's singleton at start, so the first image load does not pay for it.
     */
    public static void initialize(Context context) {
        Glide.get(context);
    }
}
