package com.obmelia.dasland;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * Provides access to device security features.
 */
@SuppressWarnings("unused")
public class Dasland {

    private Context context;
    private SafetyNetChecker attestor;

    /**
     * Models in this list never get a SafetyNetChecker, so attest returns UNKNOWN on them. The
     * match is exact against Build.MODEL.
     */
    private static final List<String> excludedModels = Arrays.asList("SHIELD Android TV");

    /**
     * Creates a new instance.
     *
     * @param context Android context
     * @throws NullPointerException if supplied context is null
     */
    public Dasland(final Context context) {
        if (context == null) {
            throw new NullPointerException("Dasland: Context is null!");
        }

        // The native library is loaded and initialized before the context is stored, so the native
        // methods can be used on any constructed instance.
        DaslandLibrary.load();
        DaslandLibrary.initialize();

        this.context = context;
    }

    private native String nativeVersion();

    private native byte[] nativeReport();

    private native int nativeIsSecureDevice();

    /**
     * Gets an object with information about security attributes of this device.
     */
    public final SecurityFlags getDeviceFlags() {
        // Each of the low seven bits maps to one flag, bit N to bitN, and higher bits are ignored.
        // For example, 0x05 sets bit0 and bit2.
        final int flags = nativeIsSecureDevice();
        final SecurityFlags result = new SecurityFlags();
        if ((flags & 0x01) != 0) {
            result.bit0 = true;
        }
        if ((flags & 0x02) != 0) {
            result.bit1 = true;
        }
        if ((flags & 0x04) != 0) {
            result.bit2 = true;
        }
        if ((flags & 0x08) != 0) {
            result.bit3 = true;
        }
        if ((flags & 0x10) != 0) {
            result.bit4 = true;
        }
        if ((flags & 0x20) != 0) {
            result.bit5 = true;
        }
        if ((flags & 0x40) != 0) {
            result.bit6 = true;
        }
        return result;
    }

    /**
     * Executes the SafetyNet attestation to verify the integrity of this device.
     * Returns {@link AttestResult#UNKNOWN} if Google Play Services are not available
     * or the device model is excluded.
     *
     * @param apiKey API key passed to the SafetyNet attestation
     * @return attestation result
     */
    public final AttestResult attest(final String apiKey) {
        AttestResult result = AttestResult.UNKNOWN;
        // The checker is created lazily and then kept. If Play Services are unavailable it stays
        // null, and creation is tried again on the next call.
        if (attestor == null && !excludedModels.contains(Build.MODEL)) {
            try {
                attestor = new SafetyNetChecker(this.context);
            } catch (PlayServicesUnavailableException e) {
                // attestation stays unavailable
            }
        }
        if (attestor != null) {
            result = attestor.attest2(apiKey);
        }
        return result;
    }
}
