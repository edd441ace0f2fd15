/*
 * Declares an empty class with no fields; only its type carries meaning.
 */
package com.melvero.mca.go.player.eventbus.events.playbackcontrol

class OnClickPlayerAreaEvent
