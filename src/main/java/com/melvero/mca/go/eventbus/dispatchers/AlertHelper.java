package com.melvero.mca.go.eventbus.dispatchers;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the alerts on screen: whether the connection alert has been shown in this session, and the
 * open alert dialogs, so that navigating elsewhere can close them.
 */
public final class AlertHelper {
    private static boolean alertShown;
    private static final List<Dialog> dialogs = new ArrayList<>();

    private AlertHelper() {
    }

    public static void setAlertShown(boolean shown) {
        alertShown = shown;
    }

    public static boolean isAlertShown() {
        return alertShown;
    }

    /** Keeps the dialog until it is dismissed. */
    public static void track(Dialog dialog) {
        dialogs.add(dialog);
        dialog.setOnDismissListener(d -> dialogs.remove(d));
    }

    public static void dismissAll() {
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            dialog.dismiss();
        }
    }

    /**
     * A playback refused before it started (e.g. its PIN was not given): the alerts shown for it
     * go.
     */
    public static void stopPlayback() {
        dismissAll();
    }
}
