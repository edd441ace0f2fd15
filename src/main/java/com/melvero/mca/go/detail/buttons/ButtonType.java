package com.melvero.mca.go.detail.buttons;

/**
 * The buttons of a live detail.
 */
public enum ButtonType {
    SHARE,
    RESTART,
    REC,
    PLAY_CHANNEL,
    PLAY_LIVE,
    SUBSCRIPTION;

    /** Only the play buttons are drawn as the screen's main action. */
    public static boolean canBePrimary(ButtonType type) {
        return type == PLAY_LIVE || type == PLAY_CHANNEL;
    }
}
