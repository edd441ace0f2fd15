package com.melvero.mca.go.player.cast.session.events

/**
 * Event to notify the cast device has stopped playing; it carries no data.
 */
class OnCastIdleEvent
