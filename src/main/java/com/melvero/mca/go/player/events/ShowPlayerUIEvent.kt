package com.melvero.mca.go.player.events

/**
 * Event to notifiy the Player UI is going to be shown
 *
 */

class ShowPlayerUIEvent
