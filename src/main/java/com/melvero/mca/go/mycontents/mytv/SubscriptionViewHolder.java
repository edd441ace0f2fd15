package com.melvero.mca.go.mycontents.mytv;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.mycontents.listeners.ContentItemListener;

/**
 * A row of a My TV list; a tap on it goes to the listener.
 */
class SubscriptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	final ContentItemListener listener;

	SubscriptionViewHolder (View rootView, ContentItemListener listener) {
		super(rootView);
		this.listener = listener;
		rootView.setOnClickListener(this);
	}

	@Override
	public void onClick (View v) {
		listener.onItemClick(getAdapterPosition());
	}
}
