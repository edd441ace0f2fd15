package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveSchedule;

/**
 * The cover of an EPG page; for a program on now, a bar shows how much of it has aired. (Playing
 * from the cover, which the source and event are for, belongs to the player.)
 */
public class EPGCoverLayout extends FrameLayout {
    private final ProgressBar progress;

    public EPGCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setSize(int width, int height) {
        getLayoutParams().width = width;
        getLayoutParams().height = height;
    }

    public void setCoverView(LiveSchedule schedule, String source, String subSource, LiveChannelMode mode, BrowseEvent event) {
        updateOnNow(schedule, mode);
    }

    public void updateOnNow(LiveSchedule schedule, LiveChannelMode mode) {
        boolean onNow = LiveSchedule.isOnNowProgram(schedule);
        progress.setVisibility(onNow ? VISIBLE : INVISIBLE);
        if (onNow) {
            progress.setProgress((int) ((GvpConfiguration.getServerTime() - schedule.startTime) * 100 / (schedule.endTime - schedule.startTime)));
        }
    }
}
