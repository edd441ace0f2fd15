package com.melvero.mca.go.detail.availability;

/**
 * A network catch-up plays for users with the advanced TV service: its check decides the right.
 */
public class CatchupServiceCallback {
    private final MovieAvailabilityChecker checker;

    public CatchupServiceCallback(MovieAvailabilityChecker checker) {
        this.checker = checker;
    }

    public void onServiceChecked(boolean enabled) {
        checker.onUserRightChecked(enabled);
    }
}
