package com.melvero.mca.go.player.eventbus.events.player

/**
 * Event sent when the player has been released.
 */
class OnReleasedEvent
