/*
 * Returns the first item whose id matches, or null when none does.
 */
package com.melvero.mca.go.data.downloads

import com.melvero.mca.go.common.model.VoDPlayableItem

internal fun List<VoDPlayableItem>.findById(id: Long): VoDPlayableItem? = firstOrNull{ it.id == id}
