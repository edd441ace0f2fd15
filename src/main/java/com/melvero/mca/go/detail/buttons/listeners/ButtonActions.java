package com.melvero.mca.go.detail.buttons.listeners;

/**
 * What the buttons of a live detail do.
 */
public interface ButtonActions {
    void onPlayClick();

    void onRecClick();

    void onRestartClick();

    void onShareClick();

    void onSubscriptionClick();
}
