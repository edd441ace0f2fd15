package com.melvero.mca.go.player.events.cast

/**
 * Event to notify the cast audios have been received
 *
 */

class OnCastAudiosReceivedEvent
