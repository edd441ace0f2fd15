package com.melvero.mca.go.player.cast.session.events

/**
 * The cast session went idle: nothing plays on the TV.
 */
class OnCastIdleEvent
