package com.melvero.mca.go.data.downloads

/**
 * Companion de RemoteSourceOB.
 */
class RemoteSourceOBCompanion private constructor()
