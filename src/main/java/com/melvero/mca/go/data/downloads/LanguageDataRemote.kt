package com.melvero.mca.go.data.downloads

/**
 * An audio or subtitle track of a download: its index in the downloader, display name and code.
 */
class LanguageDataRemote(ind: Int, val name: String, val code: String) : DataRemote(ind)
