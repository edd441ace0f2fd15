package com.melvero.mca.go.detail.utils

import com.melvero.mca.gvpclient.model.MovieTag
import java.util.ArrayList

object MovieTagsUtils {

    /**
     * Obtiene los tags que pertenecen al contenido indicado.
     * @param movieTags Tags de usuario a filtrar.
     *
     * @return : Tags cuyo movieId coincide con el contenido
     */
    @JvmStatic
    fun getMovieTagsFromUserMovieTags(contentID: Long, movieTags: List<MovieTag>?): List<MovieTag> {
        // A new list is built on every call, so null or empty input gives an empty list, never
        // null.
        val available = ArrayList<MovieTag>()

        // Adicionamos todos los tags de la pelicula en una sola lista
        if (movieTags != null && !movieTags.isEmpty()) {
            for (movieTag in movieTags) {
                // Matches keep their input order, and duplicates are kept.
                if (movieTag.movieId == contentID) {
                    available.add(movieTag)
                }
            }
        }

        return available
    }
}
