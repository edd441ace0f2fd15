/*
 * Combines the remote, working and renewing source contracts into one download source type.
 */
package com.melvero.mca.go.data.downloads

interface RemoteSource : RemoteSourceI, WorkingSource, RenewingSource
