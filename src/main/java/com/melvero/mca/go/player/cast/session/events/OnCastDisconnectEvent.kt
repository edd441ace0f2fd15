package com.melvero.mca.go.player.cast.session.events

/**
 * Event to notify the cast device is disconnected; it carries no data.
 */
class OnCastDisconnectEvent
