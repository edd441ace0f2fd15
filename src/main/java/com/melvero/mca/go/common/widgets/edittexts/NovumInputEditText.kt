package com.melvero.mca.go.common.widgets.edittexts

import android.content.Context
import android.support.design.widget.TextInputEditText
import android.util.AttributeSet

/**
 * The text field inside the login's input layouts.
 */
class NovumInputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextInputEditText(context, attrs)
