package com.melvero.mca.go.common.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows the dialog on the main thread, unless its activity is already finishing.
 */
final class ShowDialogRunnable implements Runnable {

    private final AlertDialog.Builder builder;
    private final Context context;

    ShowDialogRunnable(AlertDialog.Builder builder, Context context) {
        this.builder = builder;
        this.context = context;
    }

    @Override
    public void run() {
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            builder.show();
        }
    }
}
