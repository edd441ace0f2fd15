package com.melvero.mca.go.epg.adapter;

import android.view.View;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.detail.LiveDetailFragment;
import com.melvero.mca.gvpclient.model.LiveSchedule;

/**
 * Click on a page of a channel's EPG strip: the program's live detail opens over the guide; Back
 * returns to the guide.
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
        BaseActivity activity = (BaseActivity) view.getContext();
        String name = Destination.LIVE_DETAIL.name();
        activity.replaceContent(LiveDetailFragment.newInstance(schedule.id, adapter.channelId), Destination.LIVE_DETAIL.getCode(),
                activity.getContentTransition(), name).addToBackStack(name).setBreadCrumbTitle(schedule.name).commit();
    }
}
