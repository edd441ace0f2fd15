/*
 * Handles the trusted-device sign-in that NetworkStateObserver starts, then resumes or pauses the
 * manager's downloads once a session arrives.
 */
package com.melvero.mca.go.data.downloads

import com.melvero.mca.gvpclient.GVPSession
import com.melvero.mca.gvpclient.GVPSessionListener
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException

class SessionRequestListener(private val observer: NetworkStateObserver): GVPSessionListener {
    override fun onSessionRequestSuccess(session: GVPSession?) {
        // Nothing happens while a session is in progress; otherwise network availability, checked
        // again here, picks resume or pause.
        if(!isSessionInProgress(observer.manager)) {
            if(isNetworkAvailable()) {
                resumeDownloads(observer.manager)
            } else {
                pauseDownloads(observer.manager)
            }
        }
    }

    /**
     * A failed sign-in leaves downloads unchanged.
     */
    override fun onSessionRequestFailure(exception: GVPClientException?) {
    }
}
