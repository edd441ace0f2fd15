/*
 * A search row in the drawer, bound through SecondaryItemViewHolder: the base binding runs first,
 * then the row shows the item's name.
 */
package com.melvero.mca.go.common.drawer.secondary

import android.view.View
import mx.movistar.go.R

/**
 * The drawer's search row: its name beside a search icon.
 */
class SearchDrawerItem : DrawerItem<SearchDrawerItem, SecondaryItemViewHolder>() {

    override fun getViewHolder(view: View) = SecondaryItemViewHolder(view)
    override fun getType() = VIEW_TYPE_SEARCH
    override fun getLayoutRes() = R.layout.item_drawer_search

    override fun bindView(holder: SecondaryItemViewHolder?, payloads: MutableList<Any>?) {
        super.bindView(holder, payloads)
        // Does nothing without a holder or name view; a null name sets null text, which clears the
        // row's label.
        holder?.nameView?.text = name?.text
    }
}
