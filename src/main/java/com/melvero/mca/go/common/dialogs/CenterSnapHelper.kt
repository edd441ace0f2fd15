package com.melvero.mca.go.common.dialogs

import android.support.v7.widget.LinearSnapHelper

/**
 * Snaps a carousel so that the item nearest the centre comes to rest centred.
 */
class CenterSnapHelper : LinearSnapHelper()
