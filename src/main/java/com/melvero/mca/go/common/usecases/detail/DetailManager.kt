/*
 * Declares requests for a movie pid by content id and for a season's episodes.
 */
package com.melvero.mca.go.common.usecases.detail

import com.melvero.mca.gvpclient.model.itaas.ItaasSeason

interface DetailManager {

    fun getMoviePid(contentId: Long)

    fun getEpisodes(season: ItaasSeason)
}
