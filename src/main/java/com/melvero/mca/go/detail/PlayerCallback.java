package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.go.common.usecases.pin.PinCallback;
import com.melvero.mca.go.player.dialogs.PlayerDialogs;
import com.melvero.mca.gvpclient.model.type.MediaType;

/**
 * Listener para el PIN de reproducción.
 */
final class PlayerCallback implements PinCallback
{
	/** Fragment que implementa el listener. */
	final VodDetailFragment owner;
	
	/** VoDPlayableItem a mostrar. */
	final VoDPlayableItem item;
	
	
	PlayerCallback
	(
		final VodDetailFragment owner,
		final VoDPlayableItem   item
	)
	{
		this.owner    = owner;
		this.item     = item;
	}
	
	@Override
	public final void onPinFailure()
	{
		// Alert: Fallo de PIN
		if (owner.getActivity() != null)
		{
			PlayerDialogs.showPinFailure(owner.getActivity());
		}
	}
	
	@Override
	public final void onPinSuccess()
	{
		// Lanzamos el Player
		owner.playContent(item, MediaType.MOVIE);
	}

	@Override
	public final void onConnectionUnavailable()
	{
		if (owner.getActivity() != null)
		{
			PlayerDialogs.INSTANCE.showNetworkError(owner.getActivity());
		}
	}
}
