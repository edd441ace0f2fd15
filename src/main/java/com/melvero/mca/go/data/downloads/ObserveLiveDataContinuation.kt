/*
 * Registers the manager's observer on the manager's LiveData when invoked.
 */
package com.melvero.mca.go.data.downloads

import com.melvero.mca.go.utils.livedata.addObserverForever

class ObserveLiveDataContinuation(private val manager: DownloadManagerImpl) {

    operator fun invoke() {
        // When getLiveData returns null, nothing is registered.
        getLiveData(manager)?.addObserverForever(getObserver(manager))
    }
}
