package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.support.design.widget.TextInputLayout
import android.util.AttributeSet

/**
 * A login field with its hint and error.
 */
class LoginTextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextInputLayout(context, attrs)
