/*
 * Click handler for a watched row's remove control: it keeps the row's holder and tag, and hands
 * the tag to the holder's listener as a removal.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.view.View;

import com.melvero.mca.gvpclient.model.UserTag;

/**
 * Takes the row's content off the watched list.
 */
final class WatchedRemoveClickListener implements View.OnClickListener {

	private final WatchedViewHolder holder;
	private final UserTag tag;

	WatchedRemoveClickListener (WatchedViewHolder holder, UserTag tag) {
		this.holder = holder;
		this.tag = tag;
	}

	@Override
	public void onClick (View v) {
		holder.listener.onItemRemove(tag);
	}
}
