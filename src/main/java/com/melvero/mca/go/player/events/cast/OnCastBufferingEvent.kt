/*
 * Empty marker class; instances carry no data beyond their type.
 */
package com.melvero.mca.go.player.events.cast

class OnCastBufferingEvent
