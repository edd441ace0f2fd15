package com.melvero.mca.go.player.events

/**
 * Event to notify a player time tick
 *
 */

class TimeTickEvent
