/*
 * Loads and shows one live program and acts on its buttons. onCreateView builds the views and
 * adapters and then asks for a session. onSessionReady fetches the live channel list, keeps the
 * channel whose id matches the arguments, and only then requests the program through
 * LiveScheduleCallback. releaseLiveScheduleComponents fills the texts, sets the REC state and asks
 * for the user's rights. The fields schedule, channel, upsellingSubscriptions and recButtonState
 * are shared by these callbacks and refreshButtons, which redraws only once schedule and channel
 * are both set. Recording moves from REC through PENDING_REC to CANCEL and back through
 * PENDING_CANCEL, with the button disabled while a request is out.
 */
package com.melvero.mca.go.detail;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.bus.dispatchers.NavigationDispatcher;
import com.melvero.mca.go.bus.dispatchers.PlaybackDispatcher;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.go.common.utils.DeviceUtils;
import com.melvero.mca.go.common.widgets.recyclerViews.ButtonsRecyclerView;
import com.melvero.mca.go.detail.buttons.DetailButtonAdapter;
import com.melvero.mca.go.detail.buttons.UpsellingAdapter;
import com.melvero.mca.go.detail.buttons.listeners.ButtonActions;
import com.melvero.mca.go.detail.buttons.listeners.ButtonCountListener;
import com.melvero.mca.go.detail.buttons.listeners.ServiceStateListener;
import com.melvero.mca.go.detail.managers.subscription.AllSubscriptionsManager;
import com.melvero.mca.go.detail.managers.subscription.listeners.AllSubscriptionsListener;
import com.melvero.mca.go.detail.recording.RecButtonState;
import com.melvero.mca.go.player.dialogs.SubscriptionsDialogFactory;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.managers.ResourceCleaner;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.request.channel.LiveChannelListRequest;
import com.melvero.mca.gvpclient.request.epg.ScheduleRequest;
import com.melvero.mca.gvpclient.request.pvr.CancelRecordingRequest;
import com.melvero.mca.gvpclient.request.pvr.RecordRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mx.movistar.go.R;

/**
 * The detail of a live channel's program, opened from the TV guide: its title, channel and time,
 * the buttons the program allows (play live or the channel, restart, record, share, subscribe) and
 * the subscriptions that include a channel the user doesn't have.
 */
public class LiveDetailFragment extends Fragment implements ButtonActions, ServiceStateListener, ButtonCountListener, SessionCallback {

    /**
     * Argument keys written by newInstance and read in onSessionReady, where the channel id is
     * matched first and the schedule id is used afterwards.
     */
    private static final String SCHEDULE_ID = "scheduleId";
    private static final String CHANNEL_ID = "channelId";

    /** What the REC button offers. */
    RecButtonState recButtonState = RecButtonState.REC;
    /** The subscriptions that include the channel, as cards. */
    UpsellingAdapter subscriptionsAdapter;
    /**
     * Null until onCreateView, so refreshButtons checks it before any callback can redraw.
     */
    DetailButtonAdapter detailButtonAdapter;
    /**
     * Null until the program arrives; while it is null, onRecClick and refreshButtons do nothing.
     */
    LiveSchedule schedule;
    /**
     * Set before the program is requested, because the time line in releaseLiveScheduleComponents
     * prints channel.name.
     */
    LiveChannel channel;
    /** Those the SUBSCRIPTION button offers. */
    List<ItaasSubscription> upsellingSubscriptions;

    /**
     * One instance for the fragment's life, so onDestroyView removes the same listener that was
     * passed to getUserRights.
     */
    private final UserRightsCallback userRightsCallback = new UserRightsCallback(this);
    private TextView titleView;
    private TextView channelView;
    private TextView castView;
    private TextView errorView;
    private ButtonsRecyclerView buttonsView;

    /**
     * Both ids travel in the arguments bundle, which the framework keeps when the fragment is
     * recreated.
     */
    public static LiveDetailFragment newInstance(long scheduleId, long channelId) {
        Bundle arguments = new Bundle();
        arguments.putLong(SCHEDULE_ID, scheduleId);
        arguments.putLong(CHANNEL_ID, channelId);
        LiveDetailFragment fragment = new LiveDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_live, container, false);
        titleView = view.findViewById(R.id.text_title_live_detail);
        channelView = view.findViewById(R.id.text_channel_live_detail);
        castView = view.findViewById(R.id.text_cast_live_detail);
        errorView = view.findViewById(R.id.text_error_live_detail);
        buttonsView = view.findViewById(R.id.buttons_live_detail);
        detailButtonAdapter = new DetailButtonAdapter(getActivity(), this, this);
        buttonsView.setAdapter(detailButtonAdapter);

        RecyclerView upsellingView = view.findViewById(R.id.upselling_live_detail);
        upsellingView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Passed half the screen width, for example 540 on a screen 1080 pixels wide.
        subscriptionsAdapter = new UpsellingAdapter(getActivity(), DeviceUtils.getScreenWidth(getActivity()) / 2);
        upsellingView.setAdapter(subscriptionsAdapter);
        // The scroll callback gets the same adapter instance that the list shows.
        upsellingView.addOnScrollListener(new UpsellingSwipeCallback(this, subscriptionsAdapter));

        // The session is requested last, after every view and adapter exists, because its answer
        // leads to code that writes to them.
        GVPClient.getSession(getActivity(), this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the same listener instance that releaseLiveScheduleComponents handed to
        // getUserRights.
        ResourceCleaner.removeListener(userRightsCallback);
        super.onDestroyView();
    }

    /** The channel from the user's live channels, then the program. */
    @Override
    public void onSessionReady(final GvpSession session) {
        // The channel list may come from a cache up to an hour old, while the program request
        // below uses ALWAYS_EXPIRED, so the program and its recording state never come from cache.
        GVPClient.execute(new LiveChannelListRequest(session), new Callback<List<LiveChannel>>() {
            @Override
            public void onSuccess(List<LiveChannel> channels) {
                // Linear search by id in which the first match returns, so a later duplicate is
                // ignored. For example, channelId 7 with channels 3, 7 keeps the second entry.
                for (LiveChannel live : channels) {
                    if (live.id == getArguments().getLong(CHANNEL_ID)) {
                        channel = live;
                        GVPClient.execute(new ScheduleRequest(session, getArguments().getLong(SCHEDULE_ID)), new LiveScheduleCallback(LiveDetailFragment.this), DurationInMillis.ALWAYS_EXPIRED);
                        return;
                    }
                }
                // Reached when no channel matches, an empty list included.
                showError();
            }

            @Override
            public void onFailure(ApiException e) {
                showError();
            }
        }, DurationInMillis.ONE_HOUR);
    }

    @Override
    public void onSessionError(ApiException e) {
        showError();
    }

    /** Shows the program, its buttons, and asks for the user's subscriptions. */
    final void releaseLiveScheduleComponents(LiveSchedule liveSchedule) {
        // The answer can arrive after the view is gone; then nothing is stored and no text is set.
        if (getView() == null) {
            return;
        }
        schedule = liveSchedule;
        // Any recording state other than NO_STATE makes the button offer CANCEL; NO_STATE offers
        // REC.
        recButtonState = liveSchedule.getPVRStateType() == PVRRecordingStateType.NO_STATE ? RecButtonState.REC : RecButtonState.CANCEL;
        titleView.setText(liveSchedule.name);
        // Start and end are seconds, multiplied by 1000 because Date takes milliseconds; the
        // format follows the device's 12- or 24-hour setting. For example, startTime 3600 becomes
        // 3,600,000 ms, shown as the local time one hour after the epoch.
        channelView.setText(channel.name + " " + DateFormat.getTimeFormat(getActivity()).format(new Date(liveSchedule.startTime * 1000))
                + " - " + DateFormat.getTimeFormat(getActivity()).format(new Date(liveSchedule.endTime * 1000)));
        refreshButtons();
        // Rights are requested only after the buttons have been drawn once; the answer goes to
        // userRightsCallback.
        ResourceCleaner.getUserRights(getActivity(), userRightsCallback);
    }

    final void showError() {
        // errorView is null before onCreateView, so an early failure shows nothing.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    final void refreshButtons() {
        // Each input arrives from a different callback, and whichever comes last triggers the full
        // redraw. upsellingSubscriptions may still be null here, before or without a subscriptions
        // answer.
        if (schedule != null && channel != null && detailButtonAdapter != null) {
            detailButtonAdapter.updateButtons(schedule, channel, upsellingSubscriptions, this);
        }
    }

    /** The subscriptions that include the channel, for a channel the user doesn't have. */
    final void updateUpsellingModelAsync() {
        // A subscribed channel or a missing channel needs no offers, so the cards and the button
        // stay as they were.
        if (channel == null || channel.mode != LiveChannel.LiveChannelMode.NON_SUBSCRIBED) {
            return;
        }
        AllSubscriptionsManager.INSTANCE.requestAllSubscriptions(getActivity(), new AllSubscriptionsListener() {
            @Override
            public void onAllSubscriptionSuccess(List<ItaasSubscription> subscriptions, UserType userType) {
                List<ItaasSubscription> including = new ArrayList<>();
                // A null answer counts as an empty list. For example, answer ids 1, 2, 3 with
                // channel.subscriptions holding 2 and 3 keep subscriptions 2 and 3, in answer
                // order.
                for (ItaasSubscription subscription : subscriptions != null ? subscriptions : new ArrayList<ItaasSubscription>()) {
                    if (channel.subscriptions != null && channel.subscriptions.contains(subscription.id)) {
                        including.add(subscription);
                    }
                }
                // The same filtered list feeds both the cards and the SUBSCRIPTION button, and
                // then the buttons redraw with it.
                upsellingSubscriptions = including;
                subscriptionsAdapter.setSubscriptions(including);
                refreshButtons();
            }

            // On error the previous offers stay in place, and those are null before any answer.
            @Override
            public void onAllSubscriptionError() {
            }
        });
    }

    /**
     * The program's recording follows the REC button: recorded while it offers to cancel, not
     * recorded while it offers to record; the button shows the state.
     */
    final void changeRequestObservableToActive(RecButtonState state) {
        // PENDING_REC and PENDING_CANCEL leave the schedule alone and only restyle the button. For
        // example, CANCEL for a program on now sets a PvrSchedule in RUNNING and for a later one
        // SCHEDULED, while REC removes the PvrSchedule.
        if (schedule != null && (state == RecButtonState.CANCEL || state == RecButtonState.REC)) {
            if (state == RecButtonState.CANCEL) {
                schedule.pvrSchedule = new LiveSchedule.PvrSchedule();
                schedule.pvrSchedule.state = LiveSchedule.isOnNowProgram(schedule) ? PVRRecordingStateType.RUNNING : PVRRecordingStateType.SCHEDULED;
            } else {
                schedule.pvrSchedule = null;
            }
        }
        // Runs for every state, so the button follows even while schedule is null.
        detailButtonAdapter.updateRecButton(state);
    }

    /** The server has answered: the REC button takes clicks again. */
    final void onRecModeSuccess() {
        // recButton can be null until the adapter has made it. The record and cancel callbacks
        // call this on failure too, so the button is enabled again after either outcome.
        if (detailButtonAdapter.recButton != null) {
            detailButtonAdapter.recButton.setEnabled(true);
        }
    }

    final void onRecModeFailure(ApiException e) {
        // Skipped once the fragment is detached, because the dialog needs an activity.
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.detail_error_dialog_title).setMessage(R.string.detail_rec_error)
                    .setPositiveButton(R.string.dialog_button_ok, null).show();
        }
    }

    @Override
    public void onDisplayableButtons(int displayable) {
        // The button row's layout depends on the device type and on the count the adapter reports.
        buttonsView.setLayoutManager(DeviceUtils.isTablet(getActivity()), displayable);
    }

    @Override
    public void onCastPlayingChanged(boolean playing) {
        // getInstance may give null; then the label hides, just as when nothing is playing.
        CastManager castManager = CastManager.getInstance();
        if (playing && castManager != null) {
            castView.setText(getString(R.string.detail_cast_playing, castManager.getDeviceName()));
            castView.setVisibility(View.VISIBLE);
        } else {
            castView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayClick() {
        // Live playback: playable(false) keeps each media URL as it is and titles the item with
        // the channel's name.
        PlaybackDispatcher.play(playable(false), MediaType.UNKNOWN, null, AnalyticsTracker.DEFAULT_SOURCE, BrowseEvent.BROWSE_EPG_PLAY);
    }

    @Override
    public void onRestartClick() {
        // Restart plays the same channel from the program's start time, titled with the program's
        // name.
        PlaybackDispatcher.play(playable(true), MediaType.UNKNOWN, null, AnalyticsTracker.DEFAULT_SOURCE, BrowseEvent.BROWSE_EPG_PLAY);
    }

    /**
     * The channel's live stream, or the program from its start: the stream's DASH URL asking for
     * the program's start time.
     */
    private VoDPlayableItem playable(boolean fromStart) {
        // The item's id is the channel's id, not the program's, in both modes.
        VoDPlayableItem item = new VoDPlayableItem();
        item.id = channel.id;
        item.title = fromStart ? schedule.name : channel.name;
        item.medias = new ArrayList<>();
        // A channel without medias gives an item with an empty media list.
        for (Media live : channel.medias != null ? channel.medias : new ArrayList<Media>()) {
            Media media = new Media();
            media.mediaUrl = new Media.MediaUrl();
            // For example, a URL ending in live.mpd with startTime 1500000000 becomes
            // live.mpd#t=posix:1500000000. Only the URL of each media is copied.
            media.mediaUrl.url = fromStart ? live.mediaUrl.url + "#t=posix:" + schedule.startTime : live.mediaUrl.url;
            item.medias.add(media);
        }
        return item;
    }

    @Override
    public void onRecClick() {
        GvpSession session = GVPClient.getSession();
        // Without a session or a loaded program, the click does nothing.
        if (session == null || schedule == null) {
            return;
        }
        // Only REC and CANCEL start a request. A click during PENDING_REC or PENDING_CANCEL falls
        // through both branches, which, together with the disabled button, keeps one request out
        // at a time.
        if (recButtonState == RecButtonState.REC) {
            recButtonState = RecButtonState.PENDING_REC;
            changeRequestObservableToActive(recButtonState);
            // Disabled until an answer comes: both paths of RecordCallback call onRecModeSuccess,
            // which enables it again.
            detailButtonAdapter.recButton.setEnabled(false);
            GVPClient.execute(new RecordRequest(session, schedule.id), new RecordCallback(this), DurationInMillis.ALWAYS_EXPIRED);
        } else if (recButtonState == RecButtonState.CANCEL) {
            recButtonState = RecButtonState.PENDING_CANCEL;
            changeRequestObservableToActive(recButtonState);
            detailButtonAdapter.recButton.setEnabled(false);
            GVPClient.execute(new CancelRecordingRequest(session, schedule.id), new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean removed) {
                    // Cancelled: the state goes back to REC, the schedule's PvrSchedule is
                    // removed, the buttons redraw and the button is enabled.
                    recButtonState = RecButtonState.REC;
                    changeRequestObservableToActive(recButtonState);
                    refreshButtons();
                    onRecModeSuccess();
                }

                @Override
                public void onFailure(ApiException e) {
                    // The cancel failed, so CANCEL is restored and the PvrSchedule rebuilt, the
                    // button is enabled, and the error dialog follows.
                    recButtonState = RecButtonState.CANCEL;
                    changeRequestObservableToActive(recButtonState);
                    onRecModeSuccess();
                    onRecModeFailure(e);
                }
            }, DurationInMillis.ALWAYS_EXPIRED);
        }
    }

    @Override
    public void onShareClick() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, schedule.name);
        // The share text reuses the channel line on screen, for example "News - Channel 5 20:00 -
        // 21:00".
        share.putExtra(Intent.EXTRA_TEXT, schedule.name + " - " + channelView.getText());
        startActivity(Intent.createChooser(share, getString(R.string.detail_share_title)));
    }

    /** One subscription opens its detail; several are a choice first. */
    @Override
    public void onSubscriptionClick() {
        // With no offers (not yet loaded, none matching, or a subscribed channel), the click does
        // nothing.
        if (upsellingSubscriptions == null || upsellingSubscriptions.isEmpty()) {
            return;
        }
        if (upsellingSubscriptions.size() == 1) {
            NavigationDispatcher.openSubscription(upsellingSubscriptions.get(0).id);
            return;
        }
        final AlertDialog dialog = SubscriptionsDialogFactory.create(getActivity(), upsellingSubscriptions);
        // create() runs before show() so that the dialog's views exist for findViewById and
        // getButton.
        dialog.create();
        final RadioGroup options = dialog.findViewById(R.id.radiogroup_dialog_subscriptions_choice_options);
        // Replacing the positive button's listener stops that button from closing the dialog by
        // itself, so dismiss is called here after any choice.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked, OK only closes the dialog; otherwise the checked radio
                // button's id goes to openSubscription.
                if (options.getCheckedRadioButtonId() != RadioGroup.NO_ID) {
                    NavigationDispatcher.openSubscription(options.getCheckedRadioButtonId());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
