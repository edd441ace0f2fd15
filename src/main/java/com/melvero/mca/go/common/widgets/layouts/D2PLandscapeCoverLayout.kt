/*
 * Fills a download's cover from a VoDPlayableItem: setView sets the image, title and tap handler,
 * setD2PView sets the state text and bar, and reset empties them so a recycled view shows nothing
 * of its last item. Subclasses pick the image by overriding coverUrl.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.melvero.mca.go.analytics.types.CoverConfig
import com.melvero.mca.go.common.adapters.covers.CoverPresenter
import com.melvero.mca.go.common.model.VoDPlayableItem
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.go.data.downloads.model.DownloadDetails
import com.melvero.mca.go.utils.isExpired
import mx.movistar.go.R

/**
 * The cover of a download (its landscape image, else its portrait one), its title and its
 * download state; a tap plays it or, once its licence has expired, renews it.
 */
open class D2PLandscapeCoverLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Each access runs findViewById again, so these work only once children with these ids are
     * inside this layout.
     */
    private val image get() = findViewById<CoverImageView>(R.id.image_cover_d2p)
    private val title get() = findViewById<TextView>(R.id.text_title_cover_d2p)
    private val state get() = findViewById<TextView>(R.id.text_state_cover_d2p)
    private val progress get() = findViewById<ProgressBar>(R.id.progress_cover_d2p)

    fun reset() {
        image.reset()
        title.text = null
        state.text = null
        // Dropping the listener matters because setView sets one only when a presenter is given.
        setOnClickListener(null)
    }

    fun setView(item: VoDPlayableItem, width: Int, listener: CoverPresenter?, position: Int, config: CoverConfig) {
        image.loadImage(coverUrl(item), width)
        title.text = item.title
        listener?.let { setOnClickListener(CoverOnClickListener(it, this, item, position, config)) }
    }

    protected open fun coverUrl(item: VoDPlayableItem): String? = item.landscapeCoverImageUrl ?: item.portraitCoverImageUrl

    /** The download's state; its progress while it downloads. */
    fun setD2PView(vod: VoDPlayableItem) {
        val details = vod.downloadDetails
        // Order matters: an expired licence is checked before the other states, and a downloaded
        // item whose licence is still valid, or any state not listed, falls to the downloaded
        // text.
        state.text = when {
            details == null -> null
            details.state == DownloadDetails.STATE_DOWNLOADED && details.licenceDate.isExpired() -> context.getString(R.string.downloads_state_expired)
            details.state == DownloadDetails.STATE_DOWNLOADING -> context.getString(R.string.downloads_state_downloading, details.progress)
            details.state == DownloadDetails.STATE_QUEUED -> context.getString(R.string.downloads_state_queued)
            details.state == DownloadDetails.STATE_PAUSED -> context.getString(R.string.downloads_state_paused, details.progress)
            details.state == DownloadDetails.STATE_ERROR -> details.errorMessage
            else -> context.getString(R.string.downloads_state_downloaded)
        }
        // The bar shows only while downloading or paused; with state DOWNLOADING and progress 42
        // the text carries 42 and the bar stands at 42, and without details it goes back to 0.
        val downloading = details?.state == DownloadDetails.STATE_DOWNLOADING || details?.state == DownloadDetails.STATE_PAUSED
        progress.visibility = if (downloading) View.VISIBLE else View.GONE
        progress.progress = details?.progress ?: 0
    }
}
