/*
 * Shows a list of live channels as fixed-width text tiles, one per channel, in the order given.
 * setChannels copies the caller's list into the adapter's own, so later changes to the caller's
 * list do not show until it is called again.
 */
package com.melvero.mca.go.detail.buttons;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;

import java.util.ArrayList;
import java.util.List;

import mx.movistar.go.R;

/**
 * The channels a subscription includes, one tile of the given width each.
 */
public class ChannelsAdapter extends RecyclerView.Adapter<ChannelsAdapter.ChannelViewHolder> {

    private final Activity activity;
    private final int itemWidth;
    /**
     * Owned by the adapter; only setChannels changes it.
     */
    private final List<ItaasLiveChannel> channels = new ArrayList<>();

    public ChannelsAdapter(Activity activity, int itemWidth) {
        this.activity = activity;
        this.itemWidth = itemWidth;
    }

    public void setChannels(List<ItaasLiveChannel> channels) {
        this.channels.clear();
        // Clearing first replaces the old channels rather than appending to them. A null list
        // throws here.
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_subscription_channel, parent, false);
        // Setting the width on the inflated params makes every tile the same width whatever the
        // length of its name. Inflating against the parent is what provides params to set.
        view.getLayoutParams().width = itemWidth;
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(channels.get(position).name);
    }

    static final class ChannelViewHolder extends RecyclerView.ViewHolder {
        ChannelViewHolder(View itemView) {
            super(itemView);
        }
    }
}
