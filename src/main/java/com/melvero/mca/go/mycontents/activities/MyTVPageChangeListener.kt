/*
 * Keeps the navigation drawer's My TV entry in step with the activity's pager. On page selection
 * it marks the secondary sub-item whose position matches the page as selected, clears the rest,
 * flags the My TV parent as selected with a selected child, and has the drawer adapter redraw each
 * changed row. It then sets the activity's current page and tracks the page's content type in
 * analytics.
 */
package com.melvero.mca.go.mycontents.activities

import android.support.v4.view.ViewPager
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker
import com.melvero.mca.go.common.drawer.analytics.Destination
import com.melvero.mca.go.common.drawer.secondary.DrawerItem
import com.melvero.mca.go.common.drawer.secondary.SecondaryDrawerItem
import com.melvero.mca.go.mycontents.model.MyContentType

internal class MyTVPageChangeListener(private val activity: MyTVActivity) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(i: Int) {
        //Reset selected option in menu
        val item = activity.getDrawerItems()[i]
        val navigationDrawer = activity.navigationDrawer

        val myTvItem = navigationDrawer.drawer?.getDrawerItem(Destination.MY_TV.codeLong)

        if (myTvItem != null) {
            val subItems = myTvItem.subItems
            subItems?.forEach { drawerItem ->
                val subItem = drawerItem as SecondaryDrawerItem
                // Only sub-items whose position equals i stay selected; the rest are cleared.
                subItem.selected = subItem.position == i
                navigationDrawer.drawer?.let { drawer ->
                    val index = drawer.getPosition(subItem.identifier)

                    navigationDrawer.drawer?.adapter?.notifyItemChanged(index)
                }
                val myTvDrawer = myTvItem as DrawerItem<*, *>
                myTvDrawer.hasSelectedChild = true
                myTvItem.withSetSelected(true)

                navigationDrawer.drawer?.adapter?.notifyItemChanged(
                    navigationDrawer.drawer?.getPosition(Destination.MY_TV.code.toLong())!!
                )
            }
        }

        activity.setCurrentPage(item.position)
        // A null subItemId falls back to -1 before the lookup.
        AnalyticsTracker.track(activity.applicationContext, MyContentType.fromCode(item.subItemId ?: -1))
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
