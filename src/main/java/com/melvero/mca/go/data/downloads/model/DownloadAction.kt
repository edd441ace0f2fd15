package com.melvero.mca.go.data.downloads.model

/**
 * What the user chose to do with a download.
 */
sealed class DownloadAction

object DownloadStartAction : DownloadAction()
object DownloadCancelAction : DownloadAction()
object DownloadPlayAction : DownloadAction()
object DownloadPauseAction : DownloadAction()
object DownloadResumeAction : DownloadAction()
object DownloadDeleteAction : DownloadAction()
object DownloadErrorAction : DownloadAction()
