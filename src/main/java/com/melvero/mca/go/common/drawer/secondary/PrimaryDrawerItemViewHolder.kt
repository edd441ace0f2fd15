/*
 * Holds the name, colour, arrow and background views of a primary drawer row, looked up once when
 * the holder is built.
 */
package com.melvero.mca.go.common.drawer.secondary

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import mx.movistar.go.R

/** Views of an item_drawer_list_primary row. */
class PrimaryDrawerItemViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
    /**
     * view!! in the super call throws on a null view before these lookups run; each field is null
     * when the layout lacks that id.
     */
    val nameView: TextView? = view?.findViewById(R.id.text_drawer_item_name)
    val colorView: View? = view?.findViewById(R.id.view_drawer_item_color)
    val arrowView: ImageView? = view?.findViewById(R.id.image_drawer_item_arrow)
    val backgroundView: View? = view?.findViewById(R.id.layout_drawer_item_background)
}
