/*
 * Turns a lookup by PID into a full movie request. From a non-empty page, only the first item's
 * pid is passed to manager.getMovie, and any later items are ignored. An empty or null page and a
 * failed request both report onError to the manager's listener when one is set.
 */
package com.melvero.mca.go.common.usecases.detail

import com.melvero.mca.gvpclient.request.Callback
import com.melvero.mca.gvpclient.model.itaas.ItaasItem
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList
import com.melvero.mca.gvpclient.throwables.exceptions.ApiException

internal class MoviePidRequestListener(private val manager: DetailManagerImpl // Non-null
) : Callback<GVPPaginatedList<ItaasItem>>() {

    override fun onGvpRequestSuccess(response: GVPPaginatedList<ItaasItem>?) {
        val gvpPList = response

        if (gvpPList != null && gvpPList.list?.isNotEmpty() == true) {
            val pid = gvpPList.list[0].pid

            manager.getMovie(pid)
        } else {
            val listener = manager.mListener
            listener?.onError()
        }



    }

    override fun onGvpRequestFailure(exception: ApiException?) {
        val listener = manager.mListener
        listener?.onError()
    }
}
