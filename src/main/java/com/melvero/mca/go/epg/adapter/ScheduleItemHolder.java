/*
 * Looks up the child views of one inflated schedule page once, so EPGScheduleAdapter can rebind a
 * pooled view through its tag without searching again. The cover is sized from the given width and
 * item height when the holder is built. On phones the title is capped at two lines with a trailing
 * ellipsis. scheduleId holds the id of the schedule last bound to the page.
 */
package com.melvero.mca.go.epg.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvero.mca.go.common.widgets.layouts.EPGCoverLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import mx.movistar.go.R;

public final class ScheduleItemHolder {
	final EPGScheduleAdapter owner;

	public LinearLayout itemLayout;
	public LinearLayout detailsLayout;
	public EPGCoverLayout coverLayout;
	public DecoratorTextView titleView;
	public DecoratorTextView timeView;
	public ImageView recordingIcon;
	public long scheduleId;

	/**
	 * The adapter passes expandedHeight as the cover width.
	 */
	public ScheduleItemHolder(EPGScheduleAdapter owner, View layout, int coverWidth, int itemHeight) {
		this.owner = owner;

		itemLayout = (LinearLayout) layout.findViewById(R.id.linearlayout_item_epg_list);
		detailsLayout = (LinearLayout) layout.findViewById(R.id.wrapper_epg_details);

		coverLayout = (EPGCoverLayout) layout.findViewById(R.id.widget_epg_cover);
		coverLayout.setSize(coverWidth, itemHeight);
		titleView = (DecoratorTextView) layout.findViewById(R.id.text_title_epg_list);
		if (!owner.isTablet) {
			titleView.setMaxLines(2);
			titleView.setEllipsize(TextUtils.TruncateAt.END);
		}
		timeView = (DecoratorTextView) layout.findViewById(R.id.text_time_epg_list);

		recordingIcon = (ImageView) layout.findViewById(R.id.image_recording_epg_list);
	}
}
