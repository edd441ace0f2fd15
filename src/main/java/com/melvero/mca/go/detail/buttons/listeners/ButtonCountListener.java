package com.melvero.mca.go.detail.buttons.listeners;

/**
 * Hears how many buttons a detail's button row shows, to lay them out.
 */
public interface ButtonCountListener {
    void onDisplayableButtons(int displayable);
}
