/*
 * Declares a singleton object with no members, holding no state or behavior.
 */
package com.melvero.mca.go.player.live.data

object LivePlayerContextCompanion
