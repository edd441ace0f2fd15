package com.melvero.mca.go.amazon

import android.view.View
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import com.melvero.mca.go.eventbus.dispatchers.AlertHelper
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker

/**
 * Clase listener que proporciona el comportamiento del botón de la pantalla de activación
 */
internal class ActivationButtonListener(private val layout: ButtonLayout,
        private val fragment: AmazonActivationFragment
) : View.OnClickListener {

    /**
     * Opens the activation URL taken from the fragment, then records the click using the button
     * layout's context.
     */
    override fun onClick(view: View) {
        AlertHelper.showUrl(AmazonActivationFragment.getActivationUrl(fragment))
        AnalyticsTracker.trackActivationButton(layout.context)
    }
}
