package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A button drawn as a layout around its label.
 */
open class ButtonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val label = TextView(context).also {
        it.gravity = Gravity.CENTER
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setText(text: Int) = label.setText(text)

    /** The label with its icon before it; 0 for no icon. */
    fun setTextAndImageResource(text: Int, image: Int) = setTextAndImageResource(context.getString(text), image)

    fun setTextAndImageResource(text: String, image: Int) {
        label.text = text
        label.setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0)
    }

    /** Back to a blank button: no label, no icon. */
    fun reset() = setTextAndImageResource("", 0)

    /** The main action of its screen: drawn activated. */
    fun setPrimaryButton(primary: Boolean) {
        isActivated = primary
    }
}
