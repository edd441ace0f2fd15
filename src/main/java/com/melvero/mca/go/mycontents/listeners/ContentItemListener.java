package com.melvero.mca.go.mycontents.listeners;

import com.melvero.mca.gvpclient.model.UserTag;

/**
 * What the rows of a My TV list report.
 */
public interface ContentItemListener {

	/** The row at that position was tapped. */
	void onItemClick(int position);

	/** The row's remove control was tapped. */
	void onItemRemove(UserTag tag);
}
