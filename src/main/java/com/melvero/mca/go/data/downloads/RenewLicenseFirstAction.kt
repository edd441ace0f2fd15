package com.melvero.mca.go.data.downloads

/**
 * Holds the owner until invoked, then renews the licence of the content at path.
 */
class RenewLicenseFirstAction(private val owner: RemoteSourceOB, private val path: String): () -> Unit {
    override fun invoke() {
        owner.onRenewLicense(path)
    }
}
