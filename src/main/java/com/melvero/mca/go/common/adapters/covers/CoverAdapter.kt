/*
 * A generic RecyclerView adapter base that keeps its items in mDataset and can add one footer row
 * after them. getItemViewType gives positions past the list the private FOOTER type.
 * onCreateViewHolder inflates getFooterId for that type and otherwise calls getViewHolderItem.
 * onBindViewHolder chooses a bind hook by the holder's class. clear and addItems change the list
 * and the footer flag together, then notify a full refresh.
 */
package com.melvero.mca.go.common.adapters.covers

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** The row of a cover grid (CoverAdapter.CoverViewHolder). */
typealias CoverViewHolder = CoverAdapter.CoverViewHolder

/**
 * Base of the cover grids: the items, each bound by the subclass at coverWidth, and optionally
 * a footer row after them (the layout getFooterId names).
 */
abstract class CoverAdapter<T>(context: Context?) : RecyclerView.Adapter<CoverAdapter.CoverViewHolder>() {

    /**
     * Null when no context is given, in which case onCreateViewHolder falls back to the parent's
     * context.
     */
    private val inflater = context?.let { LayoutInflater.from(it) }
    val mDataset = mutableListOf<T>()
    var coverWidth = 0
    private var footer = false

    open class CoverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var coverWidth = 0

        open fun reset(width: Int) {}
    }

    class ViewHolderFooter(itemView: View) : CoverViewHolder(itemView)

    fun getItem(position: Int): T? = mDataset.getOrNull(position)

    abstract fun onCustomBindViewHolder(holder: CoverViewHolder, position: Int)

    abstract fun getViewHolderItem(viewType: Int, inflater: LayoutInflater, parent: ViewGroup): CoverViewHolder

    open fun getViewType(position: Int) = 0

    open fun getFooterId() = 0

    open fun onCustomBindFooterViewHolder(holder: ViewHolderFooter) {}

    /**
     * For example, 3 items with the footer on give 4 rows, and the last row is at position 3.
     */
    override fun getItemCount() = mDataset.size + if (footer) 1 else 0

    /**
     * In that example, position 3 is not below size 3, so it gets FOOTER and getViewType is never
     * asked about it.
     */
    override fun getItemViewType(position: Int) = if (position < mDataset.size) getViewType(position) else FOOTER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverViewHolder {
        val inflater = inflater ?: LayoutInflater.from(parent.context)
        // getFooterId must return a layout resource whenever the footer is on, because the default
        // 0 names no layout.
        return if (viewType == FOOTER) ViewHolderFooter(inflater.inflate(getFooterId(), parent, false))
        else getViewHolderItem(viewType, inflater, parent)
    }

    override fun onBindViewHolder(holder: CoverViewHolder, position: Int) =
            if (holder is ViewHolderFooter) onCustomBindFooterViewHolder(holder) else onCustomBindViewHolder(holder, position)

    fun clear() {
        mDataset.clear()
        footer = false
        notifyDataSetChanged()
    }

    /** Appends the items; with footer, the footer row follows them. */
    fun addItems(items: List<T>, footer: Boolean) {
        mDataset.addAll(items)
        this.footer = footer
        notifyDataSetChanged()
    }

    companion object {
        /**
         * -1 keeps the footer type apart from getViewType's default of 0, so a subclass must not
         * use -1 for its own item types.
         */
        private const val FOOTER = -1
    }
}
