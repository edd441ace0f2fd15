package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.melvero.mca.gvpclient.model.SimpleItem

/**
 * How much of an item has been played, as a bar; hidden when nothing has.
 */
class ResumeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setProgressBarWidth(width: Int) {
        bar.layoutParams = bar.layoutParams.apply { this.width = width }
    }

    /** resume: the seconds played of the item. */
    fun setResume(item: SimpleItem?, resume: Int) {
        val duration = item?.duration ?: 0
        visibility = if (resume > 0 && duration > 0) View.VISIBLE else View.GONE
        bar.progress = if (duration > 0) Math.min(100, resume * 100 / duration) else 0
    }
}
