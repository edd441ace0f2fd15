package com.melvero.mca.go.eventbus.dispatchers;

import android.app.Dialog;

import com.melvero.mca.go.eventbus.events.ShowActivationUrlEvent;
import com.melvero.mca.go.eventbus.events.ShowErrorEvent;
import com.melvero.mca.go.eventbus.events.ShowUrlEvent;

import org.greenrobot.eventbus.EventBus;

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

    /** The screen in front opens the URL. */
    public static void showUrl(String url) {
        EventBus.getDefault().post(new ShowUrlEvent(url));
    }

    /** The screen in front shows an error dialog with the title and message. */
    public static void showError(int titleRes, int messageRes) {
        EventBus.getDefault().post(new ShowErrorEvent(titleRes, messageRes));
    }

    /** The screen in front shows the account activation page, whose button opens the URL. */
    public static void showActivationUrl(String url) {
        EventBus.getDefault().post(new ShowActivationUrlEvent(url));
    }
}
