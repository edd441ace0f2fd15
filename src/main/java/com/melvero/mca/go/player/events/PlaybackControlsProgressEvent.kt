package com.melvero.mca.go.player.events

/**
 * Event to notify the playback controls progress has to be updated
 *
 */

class PlaybackControlsProgressEvent
