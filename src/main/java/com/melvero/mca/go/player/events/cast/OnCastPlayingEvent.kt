/*
 * Empty class with no fields, so every instance is interchangeable.
 */
package com.melvero.mca.go.player.events.cast

class OnCastPlayingEvent
