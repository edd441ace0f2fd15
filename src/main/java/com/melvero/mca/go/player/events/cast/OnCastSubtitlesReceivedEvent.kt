package com.melvero.mca.go.player.events.cast

/**
 * Event to notify the cast subtitles have been received
 *
 */

class OnCastSubtitlesReceivedEvent
