/*
 * Builds its own three children stacked vertically: a year-and-length line, the synopsis, and a
 * progress bar hidden until resume data with a length is given. setView and setProgressBar touch
 * different children and may be called in any order.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.melvero.mca.gvpclient.model.ResumeData
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem
import mx.movistar.go.R

/**
 * What a detail tells of the content it plays: year, length and synopsis, and how much of it the
 * user has watched.
 */
class PlaybackInfoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val info = TextView(context)
    private val description = TextView(context)
    private val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        orientation = VERTICAL
        addView(info)
        addView(description)
        addView(progress)
        progress.visibility = GONE
    }

    fun setView(item: ItaasVodCatalogItem, rights: List<UserRight>?) {
        // The length is duration divided by 60, rounded down: 5430 gives 90.
        info.text = context.getString(R.string.detail_playback_info, item.year, item.duration / 60)
        description.text = item.description
    }

    fun setProgressBar(activity: Activity?, item: ItaasVodCatalogItem?, resumeData: ResumeData?) {
        // No resume data, or a zero duration, hides the bar and leaves its old values.
        progress.visibility = if (resumeData != null && resumeData.duration > 0) VISIBLE else GONE
        if (resumeData != null && resumeData.duration > 0) {
            // Max is the duration itself, so position 1200 of 5400 fills the bar to about 22
            // percent.
            progress.max = resumeData.duration
            progress.progress = resumeData.position
        }
    }
}
