package com.melvero.mca.go.data.persistence.vod

import com.melvero.mca.go.common.model.VoDPlayableItem

/**
 * Access to the VoDPlayableItem table; VoDPlayableItemDaoImpl is the implementation.
 */
interface DownloadDao {
    fun insert(item: Any): Long
    fun update(item: Any): Int
    fun delete(item: Any): Int
    fun deleteById(downloadItemId: Long)
    fun deleteAll()
    fun getItems(orderBy: String): List<VoDPlayableItem>
}
