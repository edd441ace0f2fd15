package com.melvero.mca.go.data.downloads

/**
 * Behaves like OnRemoveFirstAction: it calls removeAfterRemoveLicense with deleteFiles first, then
 * path.
 */
class OnRemoveSecondAction(private val owner: RemoteSourceOB, private val path: String, private val deleteFiles: Boolean):() -> Unit {
    override fun invoke() {
        owner.removeAfterRemoveLicense(deleteFiles, path)
    }
}
