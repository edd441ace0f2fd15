package com.melvero.mca.go.player.utils;

/**
 * Hears the parental PIN dialog: the PIN entered, or its cancelling.
 */
public interface PinEntryListener {
    void onClickPositiveParentalPinDialog(String pinValue);

    void onCancelParentalPinDialog();
}
