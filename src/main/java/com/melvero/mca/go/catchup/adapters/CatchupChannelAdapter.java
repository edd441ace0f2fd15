/*
 * Shows a list of channels where each row lists the titles of that channel's loaded schedules as
 * links. setItems hands each new channel to CatchupCache, whose answers arrive in
 * onSchedulesLoaded or onSchedulesFailed; these store or drop that channel's list in schedules and
 * redraw. getView reads the map, so a row shows only its title until its schedules arrive.
 */
package com.melvero.mca.go.catchup.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.go.catchup.data.cache.CatchupCache;
import com.melvero.mca.go.catchup.data.cache.listeners.CatchupCacheListener;
import com.melvero.mca.go.common.fragments.BaseListFragment;
import com.melvero.mca.go.navigation.DetailNavigator;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.utils.DeviceTypeUtils;

import java.util.List;

import mx.movistar.go.R;

/**
 * One row per catchup channel: its title and the titles of its past schedules, which the catchup
 * cache loads for each channel the list is given.
 */
public class CatchupChannelAdapter extends BaseListFragment.Adapter<ItaasChannel> implements CatchupCacheListener {

    private final Context context;
    /**
     * Keyed by channel id; a missing entry, whether not loaded yet or failed, leaves the row
     * without titles.
     */
    private final LongSparseArray<List<ItaasSchedule>> schedules = new LongSparseArray<>();

    public CatchupChannelAdapter(Context context) {
        this.context = context;
        // Registered before any setItems call, so no answer for a requested channel can come
        // before the adapter listens.
        CatchupCache.getInstance().registerListener(this);
    }

    @Override
    public void setItems(List<ItaasChannel> page, boolean append) {
        super.setItems(page, append);
        // Only the given page is requested, so appending does not ask again for earlier channels.
        for (ItaasChannel channel : page) {
            CatchupCache.getInstance().downloadChannelCatalogItems(context, channel);
        }
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_catchup_channel, parent, false);
        }
        ItaasChannel channel = getItem(position);
        ((TextView) row.findViewById(R.id.text_title_catchup_channel)).setText(channel.title);
        SpannableStringBuilder titles = new SpannableStringBuilder();
        List<ItaasSchedule> loaded = schedules.get(channel.id);
        // The null check in the loop condition leaves the text empty for a channel with nothing
        // loaded. Titles A and B give "A\nB", each title under its own span.
        for (int i = 0; loaded != null && i < loaded.size(); i++) {
            if (i > 0) {
                titles.append('\n');
            }
            titles.append(loaded.get(i).title, new ScheduleSpan(loaded.get(i)), 0);
        }
        TextView schedulesView = row.findViewById(R.id.text_schedules_catchup_channel);
        schedulesView.setText(titles);
        // Without LinkMovementMethod the spans are drawn but taps never reach their onClick.
        schedulesView.setMovementMethod(LinkMovementMethod.getInstance());
        return row;
    }

    /** A schedule's title opens the detail of its content (the id in its pid). */
    private final class ScheduleSpan extends ClickableSpan {
        private final ItaasSchedule schedule;

        ScheduleSpan(ItaasSchedule schedule) {
            this.schedule = schedule;
        }

        @Override
        public void onClick(View view) {
            ItaasVodCatalogItem item = new ItaasVodCatalogItem();
            item.id = DeviceTypeUtils.parsePid(schedule.pid);
            item.title = schedule.title;
            // The cast needs the context given to the constructor to be an Activity.
            DetailNavigator.openDetail((Activity) context, item);
        }
    }

    @Override
    public void onSchedulesLoaded(ItaasChannel channel, List<ItaasSchedule> loaded) {
        // Replaces any earlier list for the channel; notifyDataSetChanged redraws every row.
        schedules.put(channel.id, loaded);
        notifyDataSetChanged();
    }

    @Override
    public void onSchedulesFailed(ItaasChannel channel) {
        // A failure drops what an earlier load stored, so the row falls back to its title alone.
        schedules.remove(channel.id);
        notifyDataSetChanged();
    }
}
