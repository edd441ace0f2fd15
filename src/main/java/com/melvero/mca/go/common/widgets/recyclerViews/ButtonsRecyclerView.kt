package com.melvero.mca.go.common.widgets.recyclerViews

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/**
 * The row of a detail's buttons: on a phone one under the other, on a tablet side by side.
 */
class ButtonsRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context)
    }

    fun setWidth(width: Int) {
        layoutParams = (layoutParams ?: generateDefaultLayoutParams()).also { it.width = width }
    }

    fun setLayoutManager(tablet: Boolean, buttons: Int) {
        layoutManager = if (tablet && buttons > 0) GridLayoutManager(context, buttons) else LinearLayoutManager(context)
    }
}
