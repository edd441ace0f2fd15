/*
 * Refreshes a RecyclerView's whole adapter when the runnable is run.
 */
package com.melvero.mca.go.utils.adapters

import android.support.v7.widget.RecyclerView

class NotifyAdapterRunnable(private val recyclerView: RecyclerView) : Runnable {

    override fun run() {
        // Does nothing when no adapter is attached yet.
        recyclerView.adapter?.notifyDataSetChanged()
    }

}
