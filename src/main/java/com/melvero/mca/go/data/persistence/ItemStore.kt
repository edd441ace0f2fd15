package com.melvero.mca.go.data.persistence

/**
 * A contract for storing items persistently.
 */
interface ItemStore<T> {
    fun insert(downloadItem : T) : Long
    /**
     * Reports whether the update took effect, not a row count.
     */
    fun update(downloadItem : T) : Boolean
    fun fetchItems() : List<T>
    fun remove(downloadItemId: Long)
    fun removeAll()
}
