package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.activities.lifecycle.UnderlayingFragment;
import com.melvero.mca.go.detail.buttons.ButtonsAdapter;

final class ResetSelectionListener implements UnderlayingFragment
{
	final VodDetailFragment owner;
	
	ResetSelectionListener(final VodDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onResume()
	{
		owner.refreshData(true);
	}
	
	@Override
	public final void onPause()
	{
		// There is nothing to reset before the buttons adapter exists.
		if (owner.buttonsAdapter == null)
		{
			return;
		}
		final ButtonsAdapter adapter = owner.buttonsAdapter;
		// On pause the spinner returns to the first option, so the next resume starts from index
		// 0.
		if (adapter.spinner != null)
		{
			//Se vuelve a la primera opción del spinner sin animación.
			adapter.spinner.setSelection(0, false);
			//Se fuerza a refrescar los items.
			adapter.notifyDataSetChanged();
		}
	}
}
