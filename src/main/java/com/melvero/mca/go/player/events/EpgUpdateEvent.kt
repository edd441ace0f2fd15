package com.melvero.mca.go.player.events

/**
 * Event to notify the EPG has been updated
 *
 */

class EpgUpdateEvent
