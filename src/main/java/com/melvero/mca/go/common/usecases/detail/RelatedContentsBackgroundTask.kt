/*
 * Sorts fetched related contents onto the season and episodes held by the parent request listener.
 * It changes those shared objects in place, so the completion listener can then report the same
 * instances.
 */
package com.melvero.mca.go.common.usecases.detail

import com.melvero.mca.gvpclient.background.RequestTask
import com.melvero.mca.gvpclient.utils.DeviceTypeUtils
import com.melvero.mca.gvpclient.model.itaas.ItaasRelatedContent

class RelatedContentsBackgroundTask(private val parent: RelatedContentsRequestListener,
                               private val contents: ArrayList<ItaasRelatedContent>) :
    RequestTask<Boolean>() {
    override fun runInBackground(): Boolean? {
        for (relatedContent in contents) {
            val relatedContentId = DeviceTypeUtils.parsePid(relatedContent.sourcePid)

            // Parent season
            val season = parent.season

            // A content whose parsed id matches the season is attached to the season only.
            // Otherwise it goes to the first episode entry with that id. A content that matches
            // neither is dropped.
            if (season != null && season.id == relatedContentId) {
                season.addRelatedContent(relatedContent)
            } else {
                // Child episodes
                val entry = parent.contents.firstOrNull { it.episode.id == relatedContentId }

                if (entry != null) {
                    entry.episode.addRelatedContent(relatedContent)
                }
            }
        }

        return true
    }
}
