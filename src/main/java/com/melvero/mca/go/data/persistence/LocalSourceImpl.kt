/*
 * Implements LocalSource on top of the Room DAO and makes every operation blocking. Each operation
 * runs on bgDispatcher while the calling thread waits for the result. Insert and fetch start work
 * with GlobalScope.async and then await it inside runBlocking. Update and the removals hand
 * bgDispatcher straight to runBlocking.
 */
package com.melvero.mca.go.data.persistence

import com.melvero.mca.go.common.model.VoDPlayableItem
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

class LocalSourceImpl(private val database: DownloadDatabase, private val bgDispatcher: CoroutineContext) : LocalSource {

    companion object {
        private val TAG: String = LocalSourceImpl::class.java.simpleName
    }

    override fun insert(downloadItem: VoDPlayableItem) = runBlocking {
        GlobalScope.async(bgDispatcher) {
            database.getDownloadsDao().insert(downloadItem)
        }.await()
    }

    /**
     * True only when exactly one row changed. The caller waits while the DAO runs on bgDispatcher.
     */
    override fun update(downloadItem: VoDPlayableItem) = runBlocking(bgDispatcher) {
        // Example: when the item has no stored row, the DAO reports 0 changed rows, so update
        // returns false.
        updateDB(downloadItem)
    } == 1

    override fun fetchItems() = runBlocking {
        GlobalScope.async(bgDispatcher) {
            // The string argument is passed to the DAO query unchanged.
            database.getDownloadsDao().getItems("created_dateD2p")
        }.await()
    }

    /**
     * Runs on bgDispatcher while the caller waits.
     */
    override fun remove(downloadItemId: Long) {
        runBlocking(bgDispatcher) {
            deleteFromDB(downloadItemId)
        }
    }

    override fun removeAll() {
        runBlocking(bgDispatcher) {
            // Deletes every stored row through the DAO.
            deleteFromDB()
        }
    }

    private fun updateDB(downloadItem: VoDPlayableItem): Int =
            database.getDownloadsDao().update(downloadItem)

    private fun deleteFromDB(downloadItemId: Long) {
        database.getDownloadsDao().deleteById(downloadItemId)
    }

    private fun deleteFromDB() {
        database.getDownloadsDao().deleteAll()
    }
}
