package com.melvero.mca.go.data.downloads

/**
 * Runs the same renewal as RenewLicenseFirstAction when invoked.
 */
class RenewLicenseSecondAction(private val owner: RemoteSourceOB, private val path: String): () -> Unit {
    override fun invoke() {
        owner.onRenewLicense(path)
    }
}
