package com.melvero.mca.go.common.activities.callbacks;

/**
 * Hears how a cancellation dialog ended: the cancellation done, or the dialog dismissed.
 */
public interface DialogCallback {

    void onCancelConfirmed();

    void onCancelDismissed();
}
