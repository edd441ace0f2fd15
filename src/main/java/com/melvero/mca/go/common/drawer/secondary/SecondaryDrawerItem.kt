/*
 * Drawer row for secondary entries. It supplies its own view holder, view type and layout, and
 * binds the name, color strip, optional icon and selection background onto the holder.
 */
package com.melvero.mca.go.common.drawer.secondary

import android.support.v4.content.ContextCompat
import android.view.View
import mx.movistar.go.R

class SecondaryDrawerItem : DrawerItem<SecondaryDrawerItem, SecondaryItemViewHolder>() {

    private val itemType = VIEW_TYPE_SECONDARY_ITEM

    override fun getViewHolder(view: View) = SecondaryItemViewHolder(view)
    override fun getType() = itemType
    override fun getLayoutRes() = R.layout.item_drawer_list_secondary

    override fun bindView(holder: SecondaryItemViewHolder?, payloads: MutableList<Any>?) {

        // The base binding runs first, so the fields set below override anything it sets on the
        // same views.
        super.bindView(holder, payloads)
        holder?.nameView?.text = name?.text
        holder?.colorView?.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, colorRes))

        // An iconRes of 0 means no icon. Clearing the drawable keeps a recycled row from showing
        // the previous item's icon.
        if (iconRes != 0) {
            holder?.iconView?.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, iconRes))
        } else {
            holder?.iconView?.setImageDrawable(null)
        }

        // The background is set again on every bind, so a recycled row reflects the current
        // selection state.
        holder?.backgroundView?.setBackgroundResource(if (isSelected) R.color.background_menu_on else R.color.background_menu)
    }
}
