package com.melvero.mca.go.mycontents.activities

import android.support.v4.view.ViewPager
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker
import com.melvero.mca.go.common.drawer.analytics.Destination
import com.melvero.mca.go.common.drawer.secondary.DrawerItem
import com.melvero.mca.go.common.drawer.model.SecondaryDrawerItem
import com.melvero.mca.go.mycontents.model.MyContentType

internal class MyTVPageChangeListener(private val activity: MyTVActivity) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(i: Int) {
        //Reset selected option in menu
        val item = activity.getPages()[i] as DrawerItem<*, *>
        val navigationDrawer = activity.navigationDrawer

        // Without the drawer or its My TV entry, only the page switch and tracking run.
        val myTvItem = navigationDrawer.drawer?.b(Destination.MY_TV.code)

        if (myTvItem != null) {
            val subItems = myTvItem.b()
            subItems?.forEach { drawerItem ->
                val subItem = drawerItem as SecondaryDrawerItem
                // Only sub-items whose pageIndex equals i stay selected; the rest are cleared.
                subItem.isSelectedPage = subItem.pageIndex == i
                navigationDrawer.drawer?.let { drawer ->
                    val index = drawer.a(subItem.c())

                    navigationDrawer.drawer?.c()?.notifyItemChanged(index)
                }
                val myTvDrawer = myTvItem as DrawerItem<*, *>
                // Set on every loop pass, so My TV is flagged whenever it has sub-items.
                myTvDrawer.hasSelectedChild = true
                myTvItem.a(true)

                navigationDrawer.drawer?.c()?.notifyItemChanged(
                    navigationDrawer.drawer?.a(Destination.MY_TV.code.toLong())!!.toInt()
                )
            }
        }

        activity.setCurrentPage(item.c_().a)
        AnalyticsTracker.track(activity.applicationContext, MyContentType.fromId(item.c().toInt()))
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
