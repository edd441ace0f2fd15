/*
 * Runs a SafetyNet attestation synchronously. The constructor refuses to build an instance unless
 * Play Services report SUCCESS. attest2 sends a fresh nonce, gives completion to an AttestCallback
 * and blocks the caller on a latch until the callback has stored a result or an error. Any error
 * is rethrown through sneakyThrow, so callers get the original exception type without a throws
 * clause.
 */
package com.obmelia.dasland;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

final class SafetyNetChecker {

    private Context context;

    SafetyNetChecker(final Context context) throws PlayServicesUnavailableException {
        // -1 is kept when getInstance or the check throws, so such a failure also ends in
        // PlayServicesUnavailableException.
        int error = -1;
        try {
            final GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            error = apiAvailability.isGooglePlayServicesAvailable(context);
        } catch (final Exception e) {
            // availability check failed, error stays -1
        }
        if (error != ConnectionResult.SUCCESS) {
            throw new PlayServicesUnavailableException(this, error);
        }
        this.context = context;
    }

    final AttestResult attest2(final String apiKey) {
        try {
            final byte[] nonceBytes = SafetyNetAttestResult.createNonce();
            final AtomicReference<AttestResult> result = new AtomicReference<AttestResult>(AttestResult.UNKNOWN);
            final CountDownLatch latch = new CountDownLatch(1);
            final AttestCallback callback = new AttestCallback(this, latch, nonceBytes);
            final SafetyNetClient client = SafetyNet.getClient(this.context);
            final Task<SafetyNetApi.AttestationResponse> resp = client.attest(nonceBytes, apiKey);
            resp.addOnCompleteListener(callback);
            // An interrupt is swallowed and the wait resumes until the count is zero, so the
            // method never returns before onComplete has run.
            do {
                try {
                    latch.await();
                } catch (final InterruptedException ex) {
                    // keep waiting until the callback has completed
                }
            }
            while (latch.getCount() > 0);
            if (callback.error != null) {
                // A task or verification exception is thrown here and caught below, then rethrown
                // unchanged.
                throw callback.error;
            }
            return callback.result;
        } catch (Exception e) {
            throw SafetyNetChecker.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates as is. The return
        // type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
