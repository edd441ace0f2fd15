/*
 * Records the sub-channel picked in the filter form as the activity's pending sub-channel, storing
 * -1 when the item is deselected, then flags the activity.
 */
package com.melvero.mca.go.thematic.activities;

import com.melvero.mca.go.thematic.listeners.FilterSelectionListener;

final class SubChannelSelectionListener implements FilterSelectionListener {
		final ThematicActivity activity;

		SubChannelSelectionListener(final ThematicActivity aActivity) {
			activity = aActivity;
		}

		@Override
		public final void onItemSelected(final long subChannelId, final boolean selected) {
			activity.pendingSubChannelId = !selected ? -1 : subChannelId;
			activity.setAnimating();
		}
	}
