package com.melvero.mca.go.data.downloads

/**
 * Interface con las acciones permitidas en cola de descargas
 * Metodos:
 * - getCurrentItems()
 * - onRemove(code)
 * - onRetry(mediaId)
 * - onQueue(model)
 * - onQueueNotSelected(code)
 * - onQueueSelected(model)
 * - onRenewLicense(code)
 */
interface DownloadQueueActions<T> {
    /**
     * Retry is keyed by mediaId, while removal, license renewal and unselected queuing take a
     * code.
     */
    fun getCurrentItems(): List<T>
    fun onRetry(mediaId: Long)
    fun onQueue(model: T)
    fun onQueueSelected(model: T)
    fun onQueueNotSelected(code: Long)
    fun onRenewLicense(code: Long)
    fun onRemove(code: Long)
}
