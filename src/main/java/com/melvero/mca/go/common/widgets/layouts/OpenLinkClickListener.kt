package com.melvero.mca.go.common.widgets.layouts

import android.view.View
import com.melvero.mca.go.common.utils.DeviceUtils
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView

/**
 * Funcion lambda a ejecutar cuando se pulse sobre el texto.
 *
 * @param view : Widget que tenemos que clickar
 * @param url : Link a lanzar
 */
internal class OpenLinkClickListener(private val view: DecoratorTextView, private val url: String) : View.OnClickListener {
    /**
     * The link opens with the context of the text view given at construction, not of the clicked
     * view.
     */
    override fun onClick(v: View) {
        DeviceUtils.openUrl(url, view.context)
    }
}
