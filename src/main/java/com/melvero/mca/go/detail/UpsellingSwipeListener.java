package com.melvero.mca.go.detail;

import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.common.gestures.SwipeListener;
import com.melvero.mca.go.detail.buttons.UpsellingAdapter;

/**
 * Listener basado en SwipeListener para detectar el cambio del botón seleccionado para realizar el tracking.
 */
final class UpsellingSwipeListener extends SwipeListener
{
	/** Fragment que implementa el listener. */
  	final VodDetailFragment owner;
  	
    /** Adaptador actual. */
    final UpsellingAdapter adapter;

  	UpsellingSwipeListener(final VodDetailFragment parent, final UpsellingAdapter adapter)
  	{
  		this.owner = parent;
  		this.adapter = adapter;
  	}
  	
	@Override
	public final void onSwipe(final int position, final int focused, final int selected)
	{
		// The event records the swipe's focused and position values, but takes the selected index
		// from the adapter instead of the selected argument.
		AnalyticsTracker.trackEvent(owner.getActivity(), BrowseEvent.BROWSE_DETAIL_UPSELLING_SWIPE, focused, position, adapter.getSelectedPosition());
	}
}
