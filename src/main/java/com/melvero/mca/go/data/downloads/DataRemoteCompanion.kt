package com.melvero.mca.go.data.downloads

/**
 * Companion de DataRemote.
 */
class DataRemoteCompanion private constructor()
