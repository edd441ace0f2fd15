package com.melvero.mca.go.player.cast.session.events

/**
 * The cast session ended: the TV is disconnected.
 */
class OnCastDisconnectEvent
