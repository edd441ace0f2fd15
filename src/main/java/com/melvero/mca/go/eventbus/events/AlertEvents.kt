package com.melvero.mca.go.eventbus.events

/** Asks the screen in front to open the URL. */
class ShowUrlEvent(@JvmField val url: String?)

/** Asks the screen in front to show the error dialog with these strings. */
class ShowErrorEvent(@JvmField val titleRes: Int, @JvmField val messageRes: Int)

/** Asks the screen in front to show the account activation page for the URL. */
class ShowActivationUrlEvent(@JvmField val url: String?)
