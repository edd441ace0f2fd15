package com.melvero.mca.go.player.events

/**
 * Event to notify that we have to KickOut current user due to a HeartBeat response indicates this
 *
 */

class HeartBeatKickOutEvent
