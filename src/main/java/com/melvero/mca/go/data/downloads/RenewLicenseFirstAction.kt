package com.melvero.mca.go.data.downloads

/**
 * Holds the owner until invoked, then runs renewLicense on it.
 */
class RenewLicenseFirstAction(private val owner: RemoteSourceOB, private val path: String): () -> Unit {
    override fun invoke() {
        renewLicense(owner)
    }
}
