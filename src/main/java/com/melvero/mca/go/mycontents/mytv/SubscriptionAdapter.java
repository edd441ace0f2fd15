/*
 * Base adapter for My TV rows. It holds the UserTag list on screen, and subclasses make and fill
 * the row views through createHolder and bindItem. Row taps and removals are passed on to its own
 * listener. Callers replace the list with setItems or drop one tag with remove, and each call
 * tells the RecyclerView what changed. The cover size is static, so every adapter uses the size
 * the most recently built one was given.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melvero.mca.go.common.utils.DeviceUtils;
import com.melvero.mca.go.mycontents.listeners.ContentItemListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a My TV list, each a content of the user's; taps and removals go to the listener.
 */
public abstract class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionViewHolder> implements ContentItemListener {

	static int coverWidth;
	static int coverHeight;
	/** Phones show shorter rows. */
	boolean compact;
	int progressWidth;
	int compactProgressWidth;
	List<Subscription> subscriptions;
	final List<UserTag> items = new ArrayList<>();
	ContentItemListener listener;

	public SubscriptionAdapter (Context context, int coverWidth, int coverHeight, List<Subscription> subscriptions) {
		// These are static: each new adapter overwrites the cover size for every existing
		// instance.
		SubscriptionAdapter.coverWidth = coverWidth;
		SubscriptionAdapter.coverHeight = coverHeight;
		this.subscriptions = subscriptions;
		compact = !DeviceUtils.isTablet(context);
		// Both progress widths start as wide as the cover.
		progressWidth = coverWidth;
		compactProgressWidth = coverWidth;
	}

	public abstract SubscriptionViewHolder createHolder (LayoutInflater inflater, ViewGroup parent);

	protected abstract void bindItem (SubscriptionViewHolder holder, UserTag tag);

	/**
	 * The whole list is replaced and every row is redrawn. Tags are copied into items, so later
	 * changes to the passed list don't show.
	 */
	void setItems (List<UserTag> tags) {
		items.clear();
		items.addAll(tags);
		notifyDataSetChanged();
	}

	void remove (UserTag tag) {
		// indexOf matches by equals, and only the first match goes. A tag that isn't listed
		// changes nothing and notifies nothing.
		int position = items.indexOf(tag);
		if (position >= 0) {
			items.remove(position);
			notifyItemRemoved(position);
		}
	}

	@Override
	public SubscriptionViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
		return createHolder(LayoutInflater.from(parent.getContext()), parent);
	}

	@Override
	public void onBindViewHolder (SubscriptionViewHolder holder, int position) {
		bindItem(holder, items.get(position));
	}

	@Override
	public int getItemCount () {
		return items.size();
	}

	@Override
	public void onItemClick (int position) {
		// The adapter is itself the rows' listener and forwards each event to listener, which has
		// to be set before a row is tapped or removed.
		listener.onItemClick(position);
	}

	@Override
	public void onItemRemove (UserTag tag) {
		listener.onItemRemove(tag);
	}
}
