package com.melvero.mca.go.player.events.cast

/**
 * Event to play the content on the cast device
 *
 */

class CCPlayContentEvent
