package com.melvero.mca.go.common.widgets.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import mx.movistar.go.R

/**
 * The login screens' changing text: each new text fades in over the last one, in the regular font,
 * or in semibold when the layout asks for bold text.
 */
class LoginTextSwitcher @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextSwitcher(context, attrs) {

    init {
        val bold = attrs?.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL) == Typeface.BOLD
        setFactory(if (bold) SemiboldTextViewFactory(this) else RegularTextViewFactory(this))
        setInAnimation(context, R.anim.fade_in)
        setOutAnimation(context, R.anim.fade_out)
    }

    /** Lays out each of the switcher's texts alike: centred, white on the screen's background. */
    fun setupView(view: TextView) {
        view.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.gravity = Gravity.CENTER
        view.setTextColor(Color.WHITE)
    }
}
