package com.melvero.mca.go.data.downloads

import com.melvero.mca.go.common.model.VoDPlayableItem

/**
 * The downloads to play offline (D2P) of the signed-in user.
 */
interface DownloadManager {
    fun getItems(): List<VoDPlayableItem>

    /** Adds the item to the queue of downloads. */
    fun enqueue(item: VoDPlayableItem)

    /** Starts the next queued download, if none is running. */
    fun start()

    /** Drops every download that has not finished. */
    fun cancel()

    fun pause(id: Long)

    fun resume(id: Long)

    /** Deletes a download, its content and its licence. */
    fun delete(id: Long)

    /** Drops a download that holds no licence yet. */
    fun remove(id: Long)

    /** Stores the item's download details, with the tracks chosen for it. */
    fun update(item: VoDPlayableItem)

    fun setUserId(userId: Long)

    /** After a sign-in: the downloads of another user are deleted, then the queue starts. */
    fun startForUser(userId: Long)

    fun release()
}
