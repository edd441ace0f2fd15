package com.melvero.mca.go.player.events

/**
 * Event to notify a horizontal swipe at the end of the screen (or beginning) has ended
 * !! This event doesn't notify the direction of the event
 *
 */

class SwipeEndEvent
