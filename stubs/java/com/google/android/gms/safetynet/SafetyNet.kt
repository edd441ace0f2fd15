// Stand-in for Play Services SafetyNet (com.google.android.gms.safetynet): with no Play Services, attestation fails.
package com.google.android.gms.safetynet

import android.content.Context
import com.google.android.gms.tasks.Task

object SafetyNet {
    @JvmStatic fun getClient(context: Context) = SafetyNetClient()
}

class SafetyNetClient {
    fun attest(nonce: ByteArray, apiKey: String?): Task<SafetyNetApi.AttestationResponse> =
        Task(null, IllegalStateException("Play Services are not available"))
}

interface SafetyNetApi {
    class AttestationResponse(private val jws: String?) {
        fun getJwsResult() = jws
    }
}
