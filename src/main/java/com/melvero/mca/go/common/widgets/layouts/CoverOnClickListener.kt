package com.melvero.mca.go.common.widgets.layouts

import android.view.View
import com.melvero.mca.go.analytics.types.CoverConfig
import com.melvero.mca.go.common.adapters.covers.CoverPresenter
import com.melvero.mca.go.common.model.VoDPlayableItem
import com.melvero.mca.go.utils.isExpired

/**
 * Callback que implementa la interfaz de OnClickListener
 *
 * @param presenter
 * @param layout Layout del Cover
 * @param itemHolder Item que contiene la informacion
 * @param index Indice del Layout en que se encuentra
 * @param config configuracion para la vista
 */
internal class CoverOnClickListener(private val presenter: CoverPresenter,
                           private val layout: D2PLandscapeCoverLayout,
                           private val itemHolder: VoDPlayableItem,
                           private val index: Int,
                           private val config: CoverConfig) : View.OnClickListener {

    /**
     * Metodo que implementa el evento click
     */
    override fun onClick(v: View) {
        // Items without download details always go to onPlay, the same as an unexpired download;
        // only an expired download goes to onRenew.
        itemHolder.downloadDetails?.let {
            // Si la descarga es caducada se habilita la opcion de renovar de lo contrario se habilita la opcion de reproducir
            if (it.licenceDate.isExpired()) {
                presenter.onRenew(itemHolder)
            } else {
                presenter.onPlay(itemHolder)
            }
        } ?: presenter.onPlay(itemHolder)
    }
}
