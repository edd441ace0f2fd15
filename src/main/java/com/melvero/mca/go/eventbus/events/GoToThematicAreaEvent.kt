package com.melvero.mca.go.eventbus.events

/** Asks the drawer to open the catalogue channel with that id. */
class GoToThematicAreaEvent(val thematicId: Long)
