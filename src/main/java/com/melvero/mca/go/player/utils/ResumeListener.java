package com.melvero.mca.go.player.utils;

/**
 * Hears the dialog shown when the user never set a parental PIN.
 */
public interface ResumeListener {
    void onClickPositiveFirstUseParentalPinDialog();

    void onCancelParentalPinNeverConfiguredDialog();
}
