/*
 * Builds each view the given LoginTextSwitcher shows: a DecoratorTextView prepared by the
 * switcher, then given the mid text size and semibold font.
 */
package com.melvero.mca.go.common.widgets.views

import android.support.v4.content.res.ResourcesCompat
import android.util.TypedValue
import android.view.View
import android.widget.ViewSwitcher
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import mx.movistar.go.R

class SemiboldTextViewFactory(private val switcher: LoginTextSwitcher) : ViewSwitcher.ViewFactory {

    override fun makeView(): View {
        return DecoratorTextView(switcher.context).apply {
            switcher.setupView(this)
            // getDimension already returns pixels, so the size is set in PX units so it is not
            // scaled again.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.textsize_mid))
            typeface = ResourcesCompat.getFont(context, R.font.opensans_semibold)
        }
    }

}
