/*
 * start serialises the item to JSON in the intent. onCreate rebuilds the item, builds the player
 * and its controller, initialises protected DASH playback with the session token, and fetches
 * resume data before prepare sets the data source. The player's callbacks drive the rest in order:
 * onPrepared asks for rights, onRightsResult plays, and onRenderStart applies the starting tracks.
 * Most callbacks are re-posted on the default EventBus for any subscriber. Every later step uses
 * the item, media type, player and controller set in onCreate, and onDestroy releases the player.
 */
package com.melvero.mca.go.player.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceView;

import com.google.gson.Gson;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.go.common.utils.DeviceUtils;
import com.melvero.mca.go.local.data.preferences.SharedPreferencesManager;
import com.melvero.mca.go.player.config.PlayerConfig;
import com.melvero.mca.go.player.dialogs.PlayerDialogs;
import com.melvero.mca.go.player.eventbus.events.player.OnBufferingEndEvent;
import com.melvero.mca.go.player.eventbus.events.player.OnBufferingStartEvent;
import com.melvero.mca.go.player.eventbus.events.player.OnLiveSeekableEvent;
import com.melvero.mca.go.player.eventbus.events.player.OnPreparedEvent;
import com.melvero.mca.go.player.eventbus.events.player.OnReleasedEvent;
import com.melvero.mca.go.player.eventbus.events.player.OnRenderStartEvent;
import com.melvero.mca.go.player.eventbus.events.player.OnSeekCompleteEvent;
import com.melvero.mca.go.player.persistence.tvsession.TvSessionManager;
import com.melvero.mca.go.player.tracks.PlaybackTracks;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.config.LanguageOrder;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.request.user.ResumeDataRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.media.model.BufferingConfig;
import com.melvero.mca.media.model.type.DrmType;
import com.melvero.mca.media.model.type.ErrorCategory;
import com.melvero.mca.media.model.type.StreamType;
import com.melvero.mca.media.model.type.StreamingProtocol;
import com.melvero.mca.player.PlaybackListener;
import com.melvero.mca.player.PlayerController;
import com.melvero.mca.player.PlayerEventListener;
import com.melvero.mca.player.TelviNexPlayer;
import com.melvero.mca.playerlib.model.Track;
import com.octo.android.robospice.persistence.DurationInMillis;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import mx.movistar.go.R;

/**
 * The player screen: plays a catalogue item (or its trailer) with TelviNexPlayer, with the audio
 * and subtitle PlaybackTracks chooses, lets the user change them (kept for the item's channel in
 * the TV session), shows the player's errors and releases the player when it closes.
 */
public class PlayerActivity extends AppCompatActivity implements PlayerEventListener, PlaybackListener {

    /**
     * Extra keys shared by start and onCreate: the item travels as a Gson JSON string and the
     * media type as a Serializable.
     */
    static final String EXTRA_ITEM = "item";
    static final String EXTRA_MEDIA_TYPE = "mediaType";
    /** The player's engine (the SDK's default). */
    private static final int ENGINE = 2;

    private VoDPlayableItem item;
    private MediaType mediaType;
    private TelviNexPlayer player;
    private PlayerController controller;
    final PlaybackTracks tracks = new PlaybackTracks();

    /** Plays the item's stream, or its trailer for MediaType.TRAILER. */
    public static void start(Context context, VoDPlayableItem item, MediaType mediaType) {
        Intent intent = new Intent(context, PlayerActivity.class)
                .putExtra(EXTRA_ITEM, new Gson().toJson(item))
                .putExtra(EXTRA_MEDIA_TYPE, mediaType);
        // A context that isn't an activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Gson builds a separate copy of the item from the JSON, so changes made here never reach
        // the caller's object.
        item = new Gson().fromJson(getIntent().getStringExtra(EXTRA_ITEM), VoDPlayableItem.class);
        mediaType = (MediaType) getIntent().getSerializableExtra(EXTRA_MEDIA_TYPE);
        // Each button opens a list dialog built from the tracks PlaybackTracks holds at the moment
        // of the tap.
        findViewById(R.id.player_audio).setOnClickListener(v -> chooseAudio());
        findViewById(R.id.player_subtitles).setOnClickListener(v -> chooseSubtitle());

        SurfaceView surface = findViewById(R.id.player_surface);
        player = new TelviNexPlayer(getApplicationContext(), ENGINE);
        player.setEventListener(this);
        player.setPlaybackListener(this);
        // The controller wraps the same player, and track selections are applied through it.
        controller = new PlayerController(player);
        // The licence server is asked with the session's token.
        GvpSession session = GVPClient.getSession();
        // With no session or no access token, the player is initialised with a null token.
        String token = session != null && session.getAccessToken() != null ? session.getAccessToken().token : null;
        // Sets the stream up as Widevine-protected DASH video on demand; the URL comes later, in
        // prepare.
        player.init(this, token, PlayerConfig.getLicenseServer(), StreamType.VOD, null, DrmType.WIDEVINE, StreamingProtocol.DASH, false);
        player.setDisplay(surface, surface.getHolder());
        // Where the user left the content (and in which languages) comes first.
        GVPClient.execute(new ResumeDataRequest(session), new Callback<List<ResumeData>>() {
            @Override
            public void onSuccess(List<ResumeData> resumeData) {
                // Every entry matching the item's id is passed on, so with duplicates the last one
                // wins; with no match, setResumeData is never called.
                for (ResumeData data : resumeData) {
                    if (data.contentId == item.id) {
                        tracks.setResumeData(data);
                    }
                }
                prepare();
            }

            @Override
            public void onFailure(ApiException e) {
                // A failed request still plays the content, only without resume data.
                prepare();
            }
        }, DurationInMillis.ALWAYS_EXPIRED);
    }

    private void prepare() {
        // The reply can arrive after the screen has closed; onDestroy has already released the
        // player, so nothing is set on it.
        if (isDestroyed()) return;
        // Only the first entry is played: the first trailer for TRAILER, otherwise the first
        // media.
        player.setDataSource((mediaType == MediaType.TRAILER ? item.trailers : item.medias).get(0).mediaUrl.url,
                StreamType.VOD, new BufferingConfig());
        // Preparation runs asynchronously and continues in onPrepared.
        player.prepareAsync();
    }

    @Override
    protected void onDestroy() {
        // The player is released first, then the release is announced with OnReleasedEvent.
        player.release();
        EventBus.getDefault().post(new OnReleasedEvent());
        super.onDestroy();
    }

    // region Tracks

    /** The channel whose TV session keeps the languages chosen for the item: its provider. */
    private String channelId() {
        return String.valueOf(item.providerId);
    }

    /**
     * The starting choice draws on three language orders: the channel's TV session, the user's
     * preferred audio and subtitle languages, and the item's defaults. PlaybackTracks then lists
     * the item's tracks, keeps the chosen ones as the initial selection, and applies them.
     */
    private void applyInitialTracks() {
        tracks.setTvSessionLanguageOrder(TvSessionManager.INSTANCE.getLanguageOrderFromChannel(channelId()));
        tracks.setUserPreferencesLanguageOrder(new LanguageOrder(SharedPreferencesManager.getAudioLanguage(this),
                SharedPreferencesManager.getSubtitleLanguage(this)));
        tracks.setDefaultContentLanguageOrders(item.defaultLanguageOrders);
        tracks.setTracks(item, controller, mediaType);
        tracks.setSelectedTracksAsInitial();
        tracks.applySelectionToController(controller);
    }

    private void chooseAudio() {
        final List<Track> audios = tracks.getAudios();
        if (audios == null) return;
        // Dialog rows follow the audio list's order, so the tapped index picks the track directly.
        String[] names = new String[audios.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = languageName(audios.get(i).getCode());
        }
        new AlertDialog.Builder(this).setTitle(R.string.player_audio)
                .setItems(names, (dialog, which) -> {
                    tracks.changeAudioTrack(audios.get(which).getCode(), true);
                    onTracksChanged();
                }).show();
    }

    private void chooseSubtitle() {
        final List<Subtitle> subtitles = tracks.getSubtitles();
        if (subtitles == null) return;
        // Row 0 is the "none" entry, so there is one extra row and row i maps to subtitle i - 1;
        // for example, 2 subtitles give 3 rows, and row 2 is subtitles.get(1).
        String[] names = new String[subtitles.size() + 1];
        names[0] = getString(R.string.player_subtitles_none);
        for (int i = 1; i < names.length; i++) {
            names[i] = languageName(subtitles.get(i - 1).language.isoCode);
        }
        new AlertDialog.Builder(this).setTitle(R.string.player_subtitles)
                .setItems(names, (dialog, which) -> {
                    // "zxx", the ISO 639 code for no linguistic content, is what is passed when no
                    // subtitle is chosen.
                    tracks.changeSubtitleTrack(which == 0 ? "zxx" : subtitles.get(which - 1).language.isoCode);
                    onTracksChanged();
                }).show();
    }

    /** The choice plays at once, and the channel keeps it for the session. */
    private void onTracksChanged() {
        tracks.applySelectionToController(controller);
        // The choice is stored as JSON under the channel id, the same key applyInitialTracks reads
        // through getLanguageOrderFromChannel, and save writes the session out.
        TvSessionManager.INSTANCE.getTvSessionData().getLanguageOrders().put(channelId(), new Gson().toJson(
                new LanguageOrder(tracks.getAudioCodeTrackSelected(), tracks.getSubtitleCodeTrackSelected())));
        TvSessionManager.INSTANCE.save();
    }

    private static String languageName(String code) {
        // Falls back to the raw code when the device has no name for it.
        String name = DeviceUtils.getLanguageName(code);
        return name != null ? name : code;
    }

    // endregion

    // region Player events

    @Override
    public void onRightsRequest() {
    }

    /** Only content with rights plays; the licence server's refusal ends in the rights error. */
    @Override
    public void onRightsResult(boolean rightsOk) {
        // The result answers acquireRights from onPrepared; playback starts only when the result
        // is true.
        if (rightsOk) {
            player.play();
        } else {
            DialogHelper.showDialogWithMessageRes(this, R.string.detail_error_dialog_title, R.string.player_rights_error);
        }
    }

    @Override
    public void onPreparing() {
    }

    @Override
    public void onPrepared() {
        // Readiness is announced first, then rights are requested; playback waits for
        // onRightsResult.
        EventBus.getDefault().post(new OnPreparedEvent());
        player.acquireRights();
    }

    /** The content played to its end. */
    @Override
    public void onEvent() {
        finish();
    }

    @Override
    public void onError(ErrorCategory category, String code, String displayError, boolean fatal, String error) {
        // Non-fatal errors show nothing.
        if (!fatal) return;
        // A fatal error picks its dialog by category: network, PlayReady (the same message as
        // refused rights), or a generic error.
        if (category == ErrorCategory.NETWORK_ERROR) {
            PlayerDialogs.showNetworkError(this);
        } else if (category == ErrorCategory.ERRORPLAYREADY) {
            DialogHelper.showDialogWithMessageRes(this, R.string.detail_error_dialog_title, R.string.player_rights_error);
        } else {
            DialogHelper.showGenericErrorDialog(this);
        }
    }

    @Override
    public void onLiveSeekable() {
        // The live-seekable callback is only relayed as an EventBus event.
        EventBus.getDefault().post(new OnLiveSeekableEvent());
    }

    @Override
    public void onSeekComplete() {
        // Seek completion is only relayed as an EventBus event.
        EventBus.getDefault().post(new OnSeekCompleteEvent());
    }

    @Override
    public void onRenderStart() {
        // The starting tracks are applied before OnRenderStartEvent is posted, so the selection is
        // already in place when the event goes out.
        applyInitialTracks();
        EventBus.getDefault().post(new OnRenderStartEvent());
    }

    @Override
    public void onBufferingStart() {
        // Buffering start is only relayed as an EventBus event.
        EventBus.getDefault().post(new OnBufferingStartEvent());
    }

    @Override
    public void onBufferingEnd() {
        // Buffering end is only relayed as an EventBus event.
        EventBus.getDefault().post(new OnBufferingEndEvent());
    }

    @Override
    public void onBitrateChange(int bitrate) {
    }

    // endregion
}
