/*
 * Detaches the manager's observer from its network live data, and does nothing when that is null.
 */
package com.melvero.mca.go.data.downloads

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.removeObservers(manager: DownloadManagerImpl) {
    manager.networkLiveData?.removeObserver(manager.observer)
}
