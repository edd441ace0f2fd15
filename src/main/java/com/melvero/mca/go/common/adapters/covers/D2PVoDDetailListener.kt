package com.melvero.mca.go.common.adapters.covers

/**
 * The screen that lists the downloads (D2PVoDCoverAdapter's listener).
 */
interface D2PVoDDetailListener : CoverPresenter
