package com.melvero.mca.playerlib.model

/**
 * An audio track as the app chooses it: its language code and the player's index of it.
 */
class Track(val code: String, val id: Int)
