package com.melvero.mca.go.eventbus.events

import com.melvero.mca.go.common.drawer.analytics.Destination

/** Asks the drawer to open a section. */
class GoToEvent(val destination: Destination?)
