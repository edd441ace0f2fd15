package com.melvero.mca.go.common.drawer.analytics

import com.melvero.mca.go.common.drawer.secondary.DrawerItem

/**
 * The screen that hosts the NavigationDrawer: told when its items change and when one is picked.
 */
interface NavigationDrawerListener {
    fun onDrawerUpdated()

    fun onDrawerItemSelected(drawerItem: DrawerItem<*, *>, position: Int)

    fun onSearchSelected()
}
