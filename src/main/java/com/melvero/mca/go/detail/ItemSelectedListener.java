package com.melvero.mca.go.detail;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener para el evento de cambio de selección de temporada en el spinner.
 */
final class ItemSelectedListener implements AdapterView.OnItemSelectedListener
{
	/** Fragment que implementa el listener. */
	final VodDetailFragment owner;
	
	ItemSelectedListener(final VodDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View itemSelected, final int selectedItemPosition, final long selectedId)
	{
		// Episodes load only when the position differs from the stored one; a repeated selection
		// or a null adapter does nothing.
		if (owner.seasonsAdapter != null &&  owner.seasonsAdapter.selectedPosition != selectedItemPosition)
		{
			// Stored before loading, so selecting the same position again does not reload.
			owner.seasonsAdapter.selectedPosition = selectedItemPosition;
			VodDetailFragment.requestSeasonContent(owner, owner.seasonsAdapter.getSeason(selectedItemPosition));
		}
	}
	
	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {}
}
