/*
 * Receives the completion of a SafetyNet attestation task and turns its JWS response into a SECURE
 * or INSECURE verdict. It stores either a result or an error in public fields and then counts the
 * latch down. A thread waiting on that latch can therefore read those fields once the wait ends.
 */
package com.obmelia.dasland;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

final class AttestCallback implements OnCompleteListener<SafetyNetApi.AttestationResponse> {

    /**
     * Stays null when error is set instead.
     */
    public AttestResult result;

    public Exception error;

    final SafetyNetChecker checker;

    private CountDownLatch latch;
    private byte[] nonce;

    public AttestCallback(final SafetyNetChecker checker, final CountDownLatch latch, final byte[] nonce) {
        this.checker = checker;
        this.latch = latch;
        this.nonce = nonce;
    }

    @Override
    public final void onComplete(final Task<SafetyNetApi.AttestationResponse> task) {
        if (task.isSuccessful()) {
            try {
                final SafetyNetApi.AttestationResponse resp = task.getResult();
                final String jwsResult = resp.getJwsResult();
                final SafetyNetAttestResult r = new SafetyNetAttestResult();
                final JwsVerifier verifier = new JwsVerifier();
                verifier.setExpectedNonce(this.nonce);
                // SECURE needs both the verifier check against the stored nonce and the native
                // compatibility check. If verify returns false, the native check is skipped by
                // short-circuit evaluation. getBytes uses the platform default charset.
                result = verifier.verify(jwsResult) && r.nativeIsDeviceCompatible(jwsResult.getBytes())
                        ? AttestResult.SECURE
                        : AttestResult.INSECURE;
            } catch (Exception e) {
                error = e;
            }
        } else {
            final Exception e = task.getException();
            error = e;
        }
        // Reached on success, on a caught exception and on a failed task, so the waiter is always
        // released.
        latch.countDown();
    }
}
