package com.melvero.mca.go.detail;

import android.widget.CompoundButton;

import com.melvero.mca.go.local.settings.store.CiConfig;

/**
 * The set-top-box alert's "don't show again" box: checked, new recordings no longer show the alert.
 */
final class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    final LiveDetailFragment owner;

    CheckBoxListener(LiveDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CiConfig.setShowStbAlert(buttonView.getContext(), !isChecked);
    }
}
