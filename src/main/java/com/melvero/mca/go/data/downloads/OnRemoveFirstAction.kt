/*
 * A stored no-argument callable that finishes removal on the owner with the captured flag and
 * path.
 */
package com.melvero.mca.go.data.downloads

class OnRemoveFirstAction(private val owner: RemoteSourceOB, private val path: String, private val deleteFiles: Boolean):() -> Unit {
    override fun invoke() {
        owner.removeAfterRemoveLicense(deleteFiles, path)
    }
}
