package com.melvero.mca.go.utils.download

import com.melvero.mca.go.common.config.AppConfig
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem

fun ItaasEpisode.isDownloadable(): Boolean {
    // Needs both the global DTP switch and the item's own flag; an empty media list also yields
    // false.
    if (!AppConfig.isDtpEnabled() || !this.isDtp) return false

    // Comprobamos que existe algún media compatible para DTP.
    return this.medias.any {
        it.isDtp
    }
}

fun ItaasVodCatalogItem.isDownloadable(): Boolean {
    if (!AppConfig.isDtpEnabled() || !this.isDtp) return false

    // Comprobamos que existe algún media compatible para DTP.
    return this.medias.any {
        it.isDtp
    }
}
