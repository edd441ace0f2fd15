// Stand-ins for the device-security library (com.obmelia.dasland) pieces its files in src/main/java call: the native
// library loader, the flags, the attestation result and its checks. There is no native library behind them, and
// without signing keys to check a SafetyNet answer against, no device is ever attested secure.
package com.obmelia.dasland

import java.security.SecureRandom

object DaslandLibrary {
    @JvmStatic fun load() { }

    @JvmStatic fun initialize() { }
}

class SecurityFlags {
    @JvmField var bit0 = false
    @JvmField var bit1 = false
    @JvmField var bit2 = false
    @JvmField var bit3 = false
    @JvmField var bit4 = false
    @JvmField var bit5 = false
    @JvmField var bit6 = false
}

enum class AttestResult { UNKNOWN, SECURE, INSECURE }

open class AttestationException(message: String) : Exception(message)

class SafetyNetAttestResult {
    fun nativeIsDeviceCompatible(jws: ByteArray) = false

    companion object {
        @JvmStatic fun createNonce() = ByteArray(32).also { SecureRandom().nextBytes(it) }
    }
}

class JwsVerifier {
    fun setExpectedNonce(nonce: ByteArray) { }

    fun verify(jws: String?) = false
}
