package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.callbacks.Callback;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import mx.movistar.go.R;

/**
 * Listener relativo a la respuesta de la llamada del programa en directo para la instanciación.
 */
final class LiveScheduleCallback extends Callback<LiveSchedule>
{
	/** Fragment que implementa el listener. */
	final LiveDetailFragment owner;
	
	LiveScheduleCallback(final LiveDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onSuccess(final LiveSchedule liveSchedule)
	{
		if (liveSchedule != null)
		{
			owner.releaseLiveScheduleComponents(liveSchedule);
		}
		else
		{
			// A null schedule becomes a failure carrying the not-available message, so it reaches
			// the same showError path as a request error.
			onFailure(new ApiException(owner.getResources().getString(R.string.detail_data_not_available)));
		}
	}
	
	/**
	 * Every failure, including a null schedule, ends in showError; the exception itself is not
	 * read.
	 */
	@Override
	public final void onFailure(final ApiException e)
	{
		// Error en la petición. Mostrar error.
		owner.showError();
	}
}
