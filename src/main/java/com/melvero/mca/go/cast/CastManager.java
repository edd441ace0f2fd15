package com.melvero.mca.go.cast;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.cast.CastDevice;
import com.melvero.mca.go.cast.lookup.CastTypeLookupKt;
import com.melvero.mca.go.player.cast.session.events.OnCastDisconnectEvent;
import com.melvero.mca.go.player.cast.session.events.OnCastIdleEvent;
import com.melvero.mca.go.player.events.cast.OnCastBufferingEvent;
import com.melvero.mca.go.player.events.cast.OnCastPausedEvent;
import com.melvero.mca.go.player.events.cast.OnCastPlayingEvent;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.type.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The cast session of the signed-in user: it connects the device the user picks, sends it the
 * GVP configuration, plays contents on it with the chosen audio and subtitle, and tells the
 * screens what the device does through the event bus.
 */
public final class CastManager implements CastDevice.Listener {
    private static CastManager instance;

    private final Context context;
    private CastDevice device;
    private String trackCode = "";
    private int subtitleId = -1;
    private long playingId = -1;
    private MediaType playingType;

    private CastManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The cast session, or null while none has started. */
    public static CastManager getInstance() {
        return instance;
    }

    /** Starts the session, once: the device already picked is connected, and any the user picks later. */
    public static void startSession(Context context) {
        if (instance == null) {
            instance = new CastManager(context);
            CastDevice.setListener(instance);
            instance.onSelected(CastDevice.getSelectedDevice());
        }
    }

    /** Ends the session: the device is let go. */
    public static void release() {
        if (instance != null) {
            CastDevice.setListener(null);
            instance.onSelected(null);
        }
        instance = null;
    }

    @Override
    public void onSelected(CastDevice selected) {
        if (device != null) {
            device.disconnect();
            EventBus.getDefault().post(new OnCastDisconnectEvent());
        }
        device = selected;
        playingId = -1;
        if (device != null) {
            device.connect();
            GvpConfiguration config = GVPClient.getConfig();
            device.sendMessage(CastMessagesKt.getCastConfig(context, config.deviceId, config.getDeviceTypeString()));
        }
    }

    @Override
    public void onStatusUpdated(CastDevice castDevice, String playerState) {
        switch (playerState) {
            case "PLAYING":
                EventBus.getDefault().post(new OnCastPlayingEvent());
                break;
            case "PAUSED":
                EventBus.getDefault().post(new OnCastPausedEvent());
                break;
            case "BUFFERING":
                EventBus.getDefault().post(new OnCastBufferingEvent());
                break;
            default:
                playingId = -1;
                EventBus.getDefault().post(new OnCastIdleEvent());
        }
    }

    @Override
    public void onError(CastDevice castDevice, String error) {
        Log.w(CastConstants.INSTANCE.getTAG(), "[onError] " + CastTypeLookupKt.fromErrorString(error));
    }

    public boolean isConnected() {
        return device != null && device.isConnected();
    }

    /** Whether the device plays that content: a movie or episode, its trailer, or (UNKNOWN) a live channel. */
    public boolean isPlaying(long id, MediaType mediaType) {
        return isConnected() && playingId == id && playingType == mediaType;
    }

    public String getDeviceName() {
        return device != null ? device.getFriendlyName() : "";
    }

    /** Plays the movie or episode, or its trailer, on the device with the audio and subtitle chosen. */
    public void playVod(long id, boolean isTrailer) {
        play(id, isTrailer ? MediaType.TRAILER : MediaType.MOVIE, CastMessagesKt.formatVoD(trackCode, subtitleId, isTrailer));
    }

    /** Plays the live channel on the device. */
    public void playLive(long channelId) {
        play(channelId, MediaType.UNKNOWN, CastMessagesKt.formatLive());
    }

    private void play(long id, MediaType mediaType, JSONObject data) {
        if (isConnected()) {
            playingId = id;
            playingType = mediaType;
            device.load(String.valueOf(id), data);
        }
    }

    public String getTrackCode() {
        return trackCode;
    }

    public void setTrackCode(String trackCode) {
        this.trackCode = trackCode;
    }

    public int getSubtitleId() {
        return subtitleId;
    }

    public void setSubtitleId(int subtitleId) {
        this.subtitleId = subtitleId;
    }
}
