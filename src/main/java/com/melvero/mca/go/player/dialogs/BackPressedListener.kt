package com.melvero.mca.go.player.dialogs

/**
 * Told when the user leaves a blocking dialog with Back.
 */
interface BackPressedListener {
    fun onBackPressed()
}
