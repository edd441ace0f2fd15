package com.melvero.mca.go.personal.listeners;

import com.melvero.mca.gvpclient.model.MovieTag;

import java.util.List;

/**
 * Hears the user's tags on contents.
 */
public interface MovieTagsCallback {
    void onMovieTagsLoaded(List<MovieTag> movieTags);

    void onMovieTagsFailure();
}
