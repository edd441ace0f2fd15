package com.melvero.mca.go.common.widgets.recyclerViews

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import com.melvero.mca.go.common.adapters.covers.CoverAdapter
import com.melvero.mca.go.common.utils.DeviceUtils
import mx.movistar.go.R

/**
 * A grid with as many columns as covers of the least width fit across the screen; a cover
 * adapter draws its covers at the column's width.
 */
class GridRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    init {
        layoutManager = GridLayoutManager(context, 1)
        updateSpanCount()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        updateSpanCount()
    }

    fun updateSpanCount() {
        val width = DeviceUtils.getScreenWidth(context)
        val spanCount = Math.max(1, width / resources.getDimensionPixelSize(R.dimen.width_cover_grid))
        (layoutManager as GridLayoutManager).spanCount = spanCount
        (adapter as? CoverAdapter<*>)?.coverWidth = width / spanCount
    }
}
