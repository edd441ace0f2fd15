package com.melvero.mca.go.detail.recording;

/**
 * What the REC button of a live detail offers: to record, or to cancel the recording, each with
 * its state while the server's answer is awaited.
 */
public enum RecButtonState {
    REC,
    PENDING_REC,
    CANCEL,
    PENDING_CANCEL
}
