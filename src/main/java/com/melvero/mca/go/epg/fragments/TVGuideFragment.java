/*
 * Builds the TV guide screen, with one row per live channel and a ViewPager of that channel's
 * programs kept in step with the server clock. onCreateView wires the footbar and the filter
 * button to EPGFilterActivity and asks for the session. onSessionReady fetches the channel list,
 * showChannels adds the rows and asks the activity for schedules, and the SCHEDULES broadcast then
 * makes showSchedules pass the CacheManager's schedules into every adapter. The receiver and the
 * per-minute tick run only between onResume and onPause, and all of them work over the shared
 * pagers list.
 */
package com.melvero.mca.go.epg.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.epg.activities.EPGFilterActivity;
import com.melvero.mca.go.epg.activities.TVGuideActivity;
import com.melvero.mca.go.epg.adapter.EPGScheduleAdapter;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.cache.CacheManager;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.request.channel.LiveChannelListRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mx.movistar.go.R;

/**
 * The TV guide: a row per live channel of the user, its programs from on now onwards as the pages
 * of an EPGScheduleAdapter. The channels come from the backend; the activity requests their
 * schedules, which the CacheManager keeps and announces with the SCHEDULES broadcast. The footbar
 * (or the button standing for it) opens the EPG by genre.
 */
public class TVGuideFragment extends Fragment implements SessionCallback {
    static final String TAG = "TVGuideFragment";
    /**
     * The local receiver reacts only to broadcasts with this action.
     */
    static final String SCHEDULES = "com.melvero.mca.gvpclient.request.epg.schedules";

    private LinearLayout channelList;
    private final List<ViewPager> pagers = new ArrayList<>();
    /**
     * The tick runs on the looper of the thread that created the fragment.
     */
    private final Handler handler = new Handler();
    private final BroadcastReceiver schedulesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showSchedules();
        }
    };
    /** Once a minute, an ended program leaves its strip and the on-now cover is refreshed. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (ViewPager pager : pagers) {
                // trimExpiredSchedule takes the current page and returns the page to stay on, and
                // a negative result is clamped to 0 before setCurrentItem.
                pager.setCurrentItem(Math.max(0, ((EPGScheduleAdapter) pager.getAdapter()).trimExpiredSchedule(pager.getCurrentItem())));
            }
            // The tick reposts itself, so the loop continues until onPause removes it.
            handler.postDelayed(this, DateUtils.MINUTE_IN_MILLIS);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tv_guide, container, false);
        EPGScheduleAdapter.updateLayoutMetrics(getActivity());
        channelList = view.findViewById(R.id.list_epg_channels);
        TVGuideActivity activity = (TVGuideActivity) getActivity();
        activity.toolbar = view.findViewById(R.id.footbar_epg);
        activity.floatingButton = view.findViewById(R.id.button_epg_filter);
        View.OnClickListener openFilter = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EPGFilterActivity.class));
            }
        };
        activity.toolbar.setOnClickListener(openFilter);
        activity.floatingButton.setOnClickListener(openFilter);
        // A recreated view starts with no pagers, so tick and showSchedules do not drive pagers
        // from a discarded view.
        pagers.clear();
        // Channels are loaded only after the session arrives, and the answer comes back through
        // onSessionReady or onSessionError.
        GVPClient.getSession(getActivity(), this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(schedulesReceiver, new IntentFilter(SCHEDULES));
        // This catches up on schedules announced while paused, since the receiver was unregistered
        // then. Before any channel row exists the pager list is empty, and the call does nothing.
        showSchedules();
        handler.postDelayed(tick, DateUtils.MINUTE_IN_MILLIS);
    }

    @Override
    public void onPause() {
        // Unregistering and removing the tick here pairs with onResume, so neither runs on a
        // paused screen and the tick does not pile up across resumes.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(schedulesReceiver);
        handler.removeCallbacks(tick);
        super.onPause();
    }

    @Override
    public void onSessionReady(GvpSession session) {
        GVPClient.execute(new LiveChannelListRequest(session), new Callback<List<LiveChannel>>() {
            @Override
            public void onSuccess(List<LiveChannel> channels) {
                showChannels(channels);
            }

            @Override
            public void onFailure(ApiException e) {
                // A failed channel request ends the same way as a session error: a log line and no
                // rows.
                onSessionError(e);
            }
        }, DurationInMillis.ONE_HOUR);
    }

    @Override
    public void onSessionError(ApiException e) {
        Log.w(TAG, "[onSessionError] " + e.getMessage());
    }

    /** A row per channel, then the channels' schedules are asked for. */
    void showChannels(List<LiveChannel> channels) {
        // The answer can arrive after the fragment has left its activity, and then there is no
        // activity or inflater to build rows with.
        if (!isAdded()) {
            return;
        }
        List<Long> ids = new ArrayList<>();
        for (LiveChannel channel : channels) {
            View row = getLayoutInflater().inflate(R.layout.item_epg_channel, channelList, false);
            ((TextView) row.findViewById(R.id.text_channel_epg)).setText(channel.name);
            ViewPager pager = row.findViewById(R.id.pager_channel_epg);
            pager.setAdapter(new EPGScheduleAdapter(getActivity(), channel));
            pagers.add(pager);
            channelList.addView(row);
            // Ids are collected in row order for the single schedule request made after the loop.
            ids.add(channel.id);
        }
        ((TVGuideActivity) getActivity()).updateSchedulesForLiveChannels(ids);
    }

    /** Each strip gets its channel's kept schedules and shows the program on now. */
    void showSchedules() {
        Map<Long, List<LiveSchedule>> schedules = CacheManager.getInstance(getActivity()).getSchedules();
        for (ViewPager pager : pagers) {
            EPGScheduleAdapter adapter = (EPGScheduleAdapter) pager.getAdapter();
            // Map.get gives null for a channel with no kept schedules, and the adapter receives
            // that null.
            adapter.setSchedules(schedules.get(adapter.channelId));
            // Each strip moves to the program on now at the server time, with a negative position
            // clamped to 0.
            pager.setCurrentItem(Math.max(0, adapter.getPositionForTime(GvpConfiguration.getServerTime())));
        }
    }

    /**
     * @return whether the guide handled back itself; it has nothing of its own to go back from
     */
    public boolean handleBackPressed() {
        return false;
    }
}
