package com.melvero.mca.go.detail.buttons.listeners;

/**
 * Hears how many buttons a detail's button row shows, to lay them out.
 */
public interface ButtonCountListener {
    void onDisplayableButtons(int displayable);

    /** The same call, under the name the live detail's buttons use. */
    default void onButtonCountChanged(int count) {
        onDisplayableButtons(count);
    }
}
