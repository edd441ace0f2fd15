/*
 * Reports the outcome of the related-contents task. On completion it passes the parent's entries,
 * episode and season to onEpisodesLoaded, whatever the Boolean result is. On error it reports
 * onFailure.
 */
package com.melvero.mca.go.common.usecases.detail

import com.melvero.mca.gvpclient.background.RequestCallback
import com.melvero.mca.gvpclient.throwables.exceptions.ApiException

class RelatedContentsCompletionListener(private val parent: RelatedContentsRequestListener)
    : RequestCallback<Boolean> {
    override fun onFailed(error: ApiException) {
        val listener = parent.manager.mListener
        listener?.onFailure()
    }

    override fun onCompleted(result: Boolean?) {
        val listener = parent.manager.mListener
        listener?.onEpisodesLoaded(parent.contents, parent.episode, parent.season)
    }
}
