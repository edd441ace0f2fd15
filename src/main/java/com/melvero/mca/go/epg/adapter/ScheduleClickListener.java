package com.melvero.mca.go.epg.adapter;

import android.util.Log;
import android.view.View;

import com.melvero.mca.gvpclient.model.LiveSchedule;

/**
 * Click on a page of a channel's EPG strip. Opening the program's detail belongs to the live
 * detail, which is not in this build yet; until then the click is logged.
 */
final class ScheduleClickListener implements View.OnClickListener {
    final EPGScheduleAdapter adapter;
    final LiveSchedule schedule;

    ScheduleClickListener(EPGScheduleAdapter adapter, LiveSchedule schedule) {
        this.adapter = adapter;
        this.schedule = schedule;
    }

    @Override
    public final void onClick(View view) {
        Log.d(EPGScheduleAdapter.TAG, "[onClick] " + adapter.channelName + " " + schedule.id);
    }
}
