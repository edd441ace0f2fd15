/*
 * Member-less class; its type alone is what receivers can inspect.
 */
package com.melvero.mca.go.player.events.cast

class OnCastPausedEvent
