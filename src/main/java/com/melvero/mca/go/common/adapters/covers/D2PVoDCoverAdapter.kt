/*
 * Shows downloadable video-on-demand items as covers, picking a landscape or portrait layout per
 * item and keeping the list in step with each item's licence state. getViewType picks the type,
 * getViewHolderItem inflates the matching holder, and onCustomBindViewHolder fills it.
 * updateStatus and updateLicenseExpired notify rows with PAYLOAD_D2P, which onBindViewHolder turns
 * into an in-place updateItem call instead of a full rebind.
 */
package com.melvero.mca.go.common.adapters.covers

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.melvero.mca.go.analytics.types.CoverConfig
import com.melvero.mca.go.common.model.VoDPlayableItem
import com.melvero.mca.go.common.widgets.buttons.DecoratorButton
import com.melvero.mca.go.data.downloads.licenses.LicenseUtils
import com.melvero.mca.go.utils.inflate
import com.melvero.mca.go.utils.isExpired

import mx.movistar.go.R

class D2PVoDCoverAdapter ( context : Context?,
                           private val listener : D2PVoDDetailListener?)

    : CoverAdapter< VoDPlayableItem >(context) {

    /**
     * An empty payload list means a full bind through the parent class. Only the first payload is
     * checked, and any other payload or holder type leaves the row unchanged.
     */
    override fun onBindViewHolder(holder: CoverViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (payloads[0].equals(PAYLOAD_D2P) && holder is D2PCoverViewHolder) {
            val vodItem = mDataset[position]
            holder.updateItem(vodItem)
        }
    }

    override fun onCustomBindViewHolder(holder: CoverViewHolder, position: Int) {
        // Positions past the end of mDataset are skipped, and holders that are not
        // D2PCoverViewHolder get no data.
        if(mDataset.size > position){

            val item = mDataset[position]

            if (holder is D2PCoverViewHolder) {
                holder.coverWidth = coverWidth
                holder.bindItem(item, coverWidth, listener, position, CoverConfig.VOD)
            }

        }
    }

    /**
     * Out-of-range positions fall back to 3, the same as an item with no cover URL; these numbers
     * must match the cases in getViewHolderItem.
     */
    override fun getViewType(position: Int): Int {

        if(position < mDataset.size){
            val item = mDataset[position]

            // Landscape layout when the item has a cover image to show
            if (item?.portraitCoverImageUrl != null || item?.landscapeCoverImageUrl != null) {
                return 4
            }

            return 3
        }

        return 3
    }

    override fun onCustomBindFooterViewHolder(holder: ViewHolderFooter) {

        holder.itemView.findViewById<DecoratorButton>(R.id.button_mydownloads_nocontent).
                setOnClickListener(FooterClickListener(this))
    }

    override fun getViewHolderItem(viewType: Int, inflater: LayoutInflater, parent: ViewGroup): CoverViewHolder {

        // Type 4 gets the landscape layout and holder; every other type, including 3, gets the
        // portrait one.
        return when (viewType) {
            4 -> {
                val convertView = parent.inflate(inflater, R.layout.item_cover_landscape_d2p,
                        false)
                D2PLandscapeCoverViewHolder(convertView)
            }
            else -> {
                val convertView = parent.inflate(inflater, R.layout.item_cover_vod_d2p, false)
                D2PPortraitCoverViewHolder (convertView)
            }
        }
    }

    /**
     * The list keeps only items whose licence is neither active nor expired. A known item that has
     * become either is removed with a full refresh, otherwise it is replaced and redrawn through
     * the payload path; an unknown item is added only while its licence is neither.
     */
    fun updateStatus(vodItem : VoDPlayableItem) {
        val index = mDataset.indexOfFirst { it.id == vodItem.id }
        if (index >= 0) {
            if (LicenseUtils.isLicenseActive(vodItem.downloadDetails?.licenceDate) ||
                    LicenseUtils.isLicenseExpired(vodItem.downloadDetails?.licenceDate)) {
                mDataset.remove(vodItem)
                notifyDataSetChanged()
            } else {
                mDataset[index] = vodItem
                notifyItemChanged(index, PAYLOAD_D2P)
            }
        } else {
            if (!LicenseUtils.isLicenseExpired(vodItem.downloadDetails?.licenceDate) && !LicenseUtils.isLicenseActive(vodItem.downloadDetails?.licenceDate)) {
                mDataset.add(vodItem)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Recorre el dataset y comprueba si la purchase está caducada. Caso afirmativo, notifica al
     * adaptador para que redibuje el item.
     *
     */
    fun updateLicenseExpired(){
        // The filtered items come from mDataset itself, so each index lookup below finds a row.
        val dataset = mDataset
                .filter { expandable ->
                    expandable.downloadDetails?.licenceDate?.isExpired() ?: false
                }
        dataset.forEach {
            val index = this.mDataset.indexOfFirst { item -> item.id == it.id }
            notifyItemChanged(index, PAYLOAD_D2P)
        }

    }

    override fun getFooterId(): Int {
        return R.layout.item_d2p_footer
    }

    companion object {
        private const val PAYLOAD_D2P = "D2P_UPDATE"
    }

}
