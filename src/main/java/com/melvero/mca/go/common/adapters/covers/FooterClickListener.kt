package com.melvero.mca.go.common.adapters.covers

import android.view.View
import com.melvero.mca.go.common.drawer.analytics.Destination
import com.melvero.mca.go.eventbus.dispatchers.NavigationHelper

/**
 * The button shown when there are no downloads: to the catalogue's home, to find something to
 * download.
 */
class FooterClickListener(private val adapter: D2PVoDCoverAdapter) : View.OnClickListener {
    override fun onClick(v: View) = NavigationHelper.goTo(Destination.HOME)
}
