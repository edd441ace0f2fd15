package com.melvero.mca.go.detail;

import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.common.gestures.SwipeListener;
import com.melvero.mca.go.detail.buttons.UpsellingAdapter;

/**
 * Listener basado en SwipeListener para detectar el cambio del botón seleccionado para realizar el tracking.
 */
final class UpsellingSwipeCallback extends SwipeListener
{
	/** Fragment que implementa el listener. */
  	final LiveDetailFragment owner;
  	
    /** Adaptador actual. */
    final UpsellingAdapter adapter;

  	UpsellingSwipeCallback(final LiveDetailFragment parent, final UpsellingAdapter adapter)
  	{
  		this.owner = parent;
  		this.adapter = adapter;
  	}
  	
	@Override
	public final void onSwipe(final int position, final int focused, final int selected)
	{
		// The focused and position values come from the swipe; the selected index is read from the
		// adapter, not the selected argument.
		AnalyticsTracker.trackEvent(owner.getActivity(), BrowseEvent.BROWSE_DETAIL_UPSELLING_SWIPE, focused, position, adapter.getSelectedPosition());
	}
}
