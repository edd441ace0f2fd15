package com.melvero.mca.go.personal;

import com.melvero.mca.gvpclient.model.MovieTag;
import com.melvero.mca.gvpclient.model.type.TagType;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's tags on contents as last loaded, kept in step with the tags the app adds and removes.
 */
public final class MovieTagsHelper {
    private static final List<MovieTag> movieTags = new ArrayList<>();

    private MovieTagsHelper() {
    }

    public static synchronized void setMovieTags(List<MovieTag> tags) {
        movieTags.clear();
        if (tags != null) {
            movieTags.addAll(tags);
        }
    }

    /**
     * @return a copy of the user's tags after adding (or removing) the tag of that type on the
     * content
     */
    public static synchronized List<MovieTag> updateMovieTags(long movieId, TagType tagType, boolean added) {
        for (int i = movieTags.size() - 1; i >= 0; i--) {
            if (movieTags.get(i).movieId == movieId && movieTags.get(i).tagType == tagType) {
                movieTags.remove(i);
            }
        }
        if (added) {
            MovieTag tag = new MovieTag();
            tag.movieId = movieId;
            tag.tagType = tagType;
            movieTags.add(tag);
        }
        return new ArrayList<>(movieTags);
    }
}
