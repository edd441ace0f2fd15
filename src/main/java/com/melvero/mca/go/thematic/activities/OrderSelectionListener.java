/*
 * Records the sort order picked in the filter form as the activity's pending order, leaving the
 * committed order unchanged, then flags the activity.
 */
package com.melvero.mca.go.thematic.activities;

import com.melvero.mca.go.thematic.listeners.FilterSelectionListener;

final class OrderSelectionListener implements FilterSelectionListener {
		final ThematicActivity activity;

		OrderSelectionListener(final ThematicActivity aActivity) {
			activity = aActivity;
		}

		@Override
		public final void onItemSelected(final long orderId, final boolean selected) {
			activity.pendingSortOrder = orderId;
			activity.setAnimating();
		}
	}
