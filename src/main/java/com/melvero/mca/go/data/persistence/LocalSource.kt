package com.melvero.mca.go.data.persistence

import com.melvero.mca.go.common.model.VoDPlayableItem

/**
 * Where the downloads are stored on the device.
 */
interface LocalSource : ItemStore<VoDPlayableItem>
