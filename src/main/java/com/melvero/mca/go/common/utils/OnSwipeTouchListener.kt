/*
 * Turns touches into left or right swipe callbacks: onTouch hands each event to a GestureDetector,
 * whose fling handler picks the direction and calls the open methods that subclasses override.
 */
package com.melvero.mca.go.common.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Tells of horizontal flings on the view it listens to: a fling to the left or to the right.
 */
open class OnSwipeTouchListener(context: Context) : View.OnTouchListener {

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val dx = e2.x - (e1?.x ?: e2.x)
            // Only distance counts: a fling must cover at least 100 px across and at least as much
            // across as down. From x 300 to 150 with 40 down, dx is -150, so onSwipeLeft runs.
            if (Math.abs(dx) < SWIPE_DISTANCE || Math.abs(dx) < Math.abs(e2.y - (e1?.y ?: e2.y))) return false
            if (dx < 0) onSwipeLeft() else onSwipeRight()
            return true
        }
    })

    override fun onTouch(v: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)

    open fun onSwipeLeft() {}

    open fun onSwipeRight() {}

    private companion object {
        const val SWIPE_DISTANCE = 100
    }
}
