package com.melvero.mca.go.detail;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.melvero.mca.go.local.settings.store.CiConfig;
import com.melvero.mca.go.detail.recording.RecButtonState;
import com.melvero.mca.gvpclient.callbacks.Callback;
import com.melvero.mca.gvpclient.managers.PvrManager;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

import mx.movistar.go.R;

/**
 * Listener del RecMode del LiveDetailFragment.
 */
final class RecordCallback extends Callback<List<?>>
{
	final LiveDetailFragment owner;
	
	RecordCallback
	(
		final LiveDetailFragment owner
	)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onSuccess(final List<?> details)
	{
		// Cambiamos el estado del butón de REC a CANCEL.
		owner.recButtonState = RecButtonState.CANCEL;
		// CANCEL is set and published before the buttons are redrawn, so refreshButtons sees the
		// new state.
		owner.changeRequestObservableToActive(owner.recButtonState);
		owner.refreshButtons();
		// Lanzamos el evento correspondiente. 
		owner.onRecModeSuccess();
		// Se muestra el aviso correspondiente.
		if (details != null)
		{
			// With null details, neither alert appears. A conflict alert needs only an activity;
			// the STB alert also needs the fragment visible and the config flag.
			if (PvrManager.hasConflicts(details))
			{
				// PvrManager.hasConflicts(...) detectó conflicto.
				if (owner.getActivity() != null)
				{
					new AlertDialog.Builder(owner.getActivity())
						.setTitle(R.string.detail_error_dialog_title)
						.setMessage(R.string.detail_alert_conflicted)
						.setPositiveButton(R.string.dialog_button_ok, null).show();
				}
			}
			else if (owner.isVisible() && owner.getActivity() != null && CiConfig.shouldShowStbAlert(owner.getActivity()))
			{
				// PvrManager.hasConflicts(...) NO detectó conflicto.
				// Mostramos un AlertDialog con CheckBox.
				final View view = View.inflate(owner.getActivity(), R.layout.widget_checkbox, null);
				((CheckBox) view.findViewById(R.id.checkbox)).setOnCheckedChangeListener(new CheckBoxListener(owner));
				
				// OK only closes the dialog; the checkbox choice is handled by CheckBoxListener.
				final AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
				builder.setTitle(R.string.detail_stb_alert_title);
				builder.setView(view).setCancelable(true).setPositiveButton(R.string.dialog_button_ok, null).show();
			}
		}
	}
	
	@Override
	public final void onFailure(final ApiException e)
	{
		// Volvemos a poner el estado del botón de REC.
		owner.recButtonState = RecButtonState.REC;
		owner.changeRequestObservableToActive(owner.recButtonState);
		// After REC is restored, onRecModeSuccess and then onRecModeFailure run, in that order.
		owner.onRecModeSuccess();
		owner.onRecModeFailure(e);
	}
}
