/*
 * Forwards every SDK callback to the static TelviNexPlayer.onVoEvent. The player's source URL,
 * listener, plugin and context are read at each event, not when the handler is built.
 */
package com.melvero.mca.player;

import com.telvinex.OSMPPlayer.VOCommonPlayerListener;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;

/**
 * Passes the SDK's events to TelviNexPlayer.onVoEvent with the player's listener, plugin and
 * context.
 */
class TelviNexEventHandler implements VOCommonPlayerListener {

	private final TelviNexPlayer player;

	TelviNexEventHandler(final TelviNexPlayer player) {
		this.player = player;
	}

	@Override
	public VO_OSMP_RETURN_CODE onVOEvent(final VO_OSMP_CB_EVENT_ID id, final int param1, final int param2, final Object info) {
		// A weak reference that is unset or cleared arrives as null, so onVoEvent must cope with a
		// missing listener or context. Its return code goes back to the SDK unchanged.
		return TelviNexPlayer.onVoEvent(id, param1, param2, info, player.dataSourceUrl,
				player.eventListener != null ? player.eventListener.get() : null, player.youboraPlugin,
				player.appContext != null ? player.appContext.get() : null, player);
	}
}
