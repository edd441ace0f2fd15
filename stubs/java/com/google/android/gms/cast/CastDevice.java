// Stand-in for a cast device on the local network and the cast framework's channel to it (the framework isn't served):
// the user picks a device from the cast button, the app's session connects to it and sends it JSON messages, and the
// device plays what it is told to load, telling the app its player's state ("BUFFERING", "PLAYING", "PAUSED", "IDLE")
// or the error that stopped it, on the main thread as a device's answers arrive.
package com.google.android.gms.cast;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CastDevice {

    /** The app's cast session: hears which device the user picks and what the connected device reports. */
    public interface Listener {
        void onSelected(CastDevice device);

        void onStatusUpdated(CastDevice device, String playerState);

        void onError(CastDevice device, String error);
    }

    private static CastDevice selected;
    private static Listener listener;

    private final String friendlyName;
    private final List<JSONObject> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private String contentId;
    private String playerState = "IDLE";

    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    /** The user picks the device from the cast button's list (null: stops casting). */
    public static void select(CastDevice device) {
        selected = device;
        if (listener != null) {
            listener.onSelected(device);
        }
    }

    public static CastDevice getSelectedDevice() {
        return selected;
    }

    public static void setListener(Listener sessionListener) {
        listener = sessionListener;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
        contentId = null;
        playerState = "IDLE";
    }

    public boolean isConnected() {
        return connected;
    }

    public void sendMessage(JSONObject message) {
        if (connected) {
            messages.add(message);
        }
    }

    /** Loads the content with the data that says how to play it; it buffers, then plays. */
    public void load(String id, JSONObject customData) {
        if (!connected) {
            return;
        }
        messages.add(customData);
        if (id == null || id.isEmpty()) {
            report(null, "INVALID_REQUEST");
            return;
        }
        contentId = id;
        report("BUFFERING", null);
        report("PLAYING", null);
    }

    /** The device's own remote pauses or resumes what it plays. */
    public void pause(boolean paused) {
        if (contentId != null) {
            report(paused ? "PAUSED" : "PLAYING", null);
        }
    }

    public String getContentId() {
        return contentId;
    }

    public String getPlayerState() {
        return playerState;
    }

    /** The messages the device has received, oldest first. */
    public List<JSONObject> getMessages() {
        return messages;
    }

    private void report(final String state, final String error) {
        if (error != null) {
            contentId = null;
        }
        playerState = error != null ? "IDLE" : state;
        final String reported = playerState;
        handler.post(() -> {
            if (listener != null && connected) {
                if (error != null) {
                    listener.onError(this, error);
                }
                listener.onStatusUpdated(this, reported);
            }
        });
    }
}
