package com.melvero.mca.go.common.widgets.textsviews

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.text.format.DateFormat
import android.util.AttributeSet
import com.melvero.mca.gvpclient.model.LiveSchedule
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription
import com.melvero.mca.gvpclient.model.interfaces.SerieItem
import com.melvero.mca.gvpclient.model.interfaces.VoDItem
import mx.movistar.go.R

/**
 * The app's text view.
 */
open class DecoratorTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /** The program's name; for the placeholder, that there is no information. */
    fun setTitleText(schedule: LiveSchedule) {
        text = if (LiveSchedule.isEmpty(schedule)) context.getString(R.string.epg_no_info) else schedule.name
    }

    /** The program's start time, and on tablets its end time too; nothing for the placeholder. */
    fun setEPGTimeText(schedule: LiveSchedule, isTablet: Boolean) {
        val start = DateFormat.format("HH:mm", schedule.startTime * 1000)
        text = when {
            LiveSchedule.isEmpty(schedule) -> ""
            isTablet -> "$start - ${DateFormat.format("HH:mm", schedule.endTime * 1000)}"
            else -> start
        }
    }

    fun setTitleText(subscription: ItaasSubscription) {
        text = subscription.title
    }

    /** The subscription's short description; with [hideEmpty], hidden when it has none. */
    fun setShortDescriptionText(subscription: ItaasSubscription, hideEmpty: Boolean) = setTextOrHide(subscription.shortDescription, hideEmpty)

    /** The subscription's description; with [hideEmpty], hidden when it has none. */
    fun setDescriptionText(subscription: ItaasSubscription, hideEmpty: Boolean) = setTextOrHide(subscription.description, hideEmpty)

    private fun setTextOrHide(value: String?, hideEmpty: Boolean) {
        text = value
        visibility = if (hideEmpty && value.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setTitleText(item: VoDItem?) {
        text = item?.title
    }

    /** The first genres of the item's (comma-separated), at most count of them. */
    fun setGenreText(item: VoDItem?, count: Int) {
        text = item?.genre?.split(",")?.take(count)?.joinToString(", ") { it.trim() }
    }

    fun setSerieNameText(item: SerieItem?) {
        text = item?.seriesName
    }

    /** Season, episode and the episode's title. */
    fun setEpisodeText(item: SerieItem?) {
        text = item?.let { context.getString(R.string.mytv_episode, it.seasonNumber, it.episodeNumber, it.title) }
    }
}
