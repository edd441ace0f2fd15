/*
 * Thrown when the Play Services availability check is not SUCCESS. The returned code, or -1 if the
 * check itself threw, is kept and shown in the message.
 */
package com.obmelia.dasland;

final class PlayServicesUnavailableException extends AttestationException {

    private final int errorCode;

    final SafetyNetChecker owner;

    PlayServicesUnavailableException(final SafetyNetChecker owner, final int error) {
        super("Google Play Services not available: " + error);

        this.owner = owner;

        errorCode = error;
    }
}
