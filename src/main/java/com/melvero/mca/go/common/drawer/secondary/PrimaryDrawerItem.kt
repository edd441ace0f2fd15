/*
 * Draws a top-level entry of the secondary drawer from item_drawer_list_primary. bindView lets the
 * base class bind first, then sets the upper-cased name, a colour strip from colorRes, an arrow
 * that points up or down with expanded, and a background chosen from selection and sub-items.
 */
package com.melvero.mca.go.common.drawer.secondary

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import mx.movistar.go.R
import java.util.Locale

class PrimaryDrawerItem : DrawerItem<PrimaryDrawerItem, RecyclerView.ViewHolder>()
{

    // region DrawerItem

    override fun getViewHolder(v: View?): RecyclerView.ViewHolder = PrimaryDrawerItemViewHolder(v)

    override fun bindView(holder: RecyclerView.ViewHolder?, payloads: MutableList<Any?>?)
    {
        // The nullable cast lets a null holder through, and the view updates below are then
        // skipped by the safe calls.
        val vh = holder as PrimaryDrawerItemViewHolder?

        super.bindView(vh, payloads)

        vh?.nameView?.text = name.text.toString().uppercase(Locale.getDefault())

        // getColor throws if colorRes is still 0 or not a color resource.
        vh?.colorView?.setBackgroundColor(ContextCompat.getColor(vh.itemView.context, colorRes))

        // INVISIBLE rather than GONE, so rows without sub-items keep the arrow's space.
        val arrowVisibility = if (!subItems.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
        vh?.arrowView?.visibility = arrowVisibility

        val arrowResId = if (expanded) R.drawable.menu_arrow_up else R.drawable.menu_arrow_down
        vh?.arrowView?.setImageResource(arrowResId)

        // Only a selected item with no sub-items gets the highlighted colour, and a selected
        // parent keeps the plain background.
        val backgroundResId = if (isSelected) {
            if (subItems.isNullOrEmpty()) R.color.background_menu_on else R.color.background_menu
        } else
        {
            R.color.background_menu
        }
        vh?.backgroundView?.setBackgroundResource(backgroundResId)
    }

    override fun getType(): Int
    {
        return VIEW_TYPE_PRIMARY_ITEM
    }

    override fun getLayoutRes(): Int
    {
        return R.layout.item_drawer_list_primary
    }

    // endregion
}
