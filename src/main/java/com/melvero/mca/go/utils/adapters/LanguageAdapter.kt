/*
 * Shows tracks as checkable rows and keeps the index of the chosen one; setItems resets the choice
 * to the first row, and a click moves it and redraws every row.
 */
package com.melvero.mca.go.utils.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import com.melvero.mca.go.data.downloads.LanguageDataRemote

/**
 * A single-choice list of a download's tracks; the first one is chosen until another is picked.
 */
class LanguageAdapter : RecyclerView.Adapter<LanguageAdapter.Holder>() {

    private var items: List<LanguageDataRemote> = emptyList()
    private var selected = 0

    /**
     * With an empty list this throws, as index 0 does not exist.
     */
    val selectedItem: LanguageDataRemote
        get() = items[selected]

    fun setItems(items: List<LanguageDataRemote>) {
        this.items = items
        selected = 0
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.view.text = items[position].name
        holder.view.isChecked = position == selected
        holder.view.setOnClickListener {
            // adapterPosition rather than the bound position, so the row's current place is taken
            // at click time.
            selected = holder.adapterPosition
            // All rows are redrawn so the previous choice loses its check.
            notifyDataSetChanged()
        }
    }

    class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)
}
