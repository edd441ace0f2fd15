package com.melvero.mca.go.player.events.cast

/**
 * This event notifies Media Player it is ready to cast new content
 *
 */

class OnCastReadyEvent
