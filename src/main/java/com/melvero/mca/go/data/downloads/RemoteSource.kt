package com.melvero.mca.go.data.downloads

/**
 * Lets one object serve as remote, working and renewing source.
 */
internal interface RemoteSource : RemoteSourceI, WorkingSource, RenewingSource
