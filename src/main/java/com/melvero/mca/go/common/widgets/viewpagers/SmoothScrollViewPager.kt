/*
 * Turns swiping on and off. While paging is off, the pager ignores touches and lets its children
 * have every gesture. Paging starts on.
 */
package com.melvero.mca.go.common.widgets.viewpagers

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * A pager whose swiping can be turned off.
 */
class SmoothScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var pagingEnabled = true

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

    /**
     * Returning false while paging is off uses none of the touch, so the pager neither scrolls nor
     * keeps the touch stream.
     */
    override fun onTouchEvent(event: MotionEvent) = pagingEnabled && super.onTouchEvent(event)

    /**
     * While paging is off, the pager never takes a gesture away from its child views.
     */
    override fun onInterceptTouchEvent(event: MotionEvent) = pagingEnabled && super.onInterceptTouchEvent(event)
}
