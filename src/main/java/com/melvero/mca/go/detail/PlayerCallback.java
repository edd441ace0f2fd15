package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.playback.VoDPlayableItem;
import com.melvero.mca.go.common.usecases.pin.PinCallback;
import com.melvero.mca.go.player.dialogs.PlayerDialogs;

/**
 * Listener para el PIN de reproducción.
 */
final class PlayerCallback implements PinCallback
{
	/** Fragment que implementa el listener. */
	final VodDetailFragment owner;
	
	/** VoDPlayableItem a mostrar. */
	final VoDPlayableItem callback;
	
	
	PlayerCallback
	(
		final VodDetailFragment owner,
		final VoDPlayableItem   callback
	)
	{
		this.owner    = owner;
		this.callback = callback;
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
		owner.launchPlayer(callback);
	}
}
