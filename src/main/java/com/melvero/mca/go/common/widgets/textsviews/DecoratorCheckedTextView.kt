package com.melvero.mca.go.common.widgets.textsviews

import android.content.Context
import android.support.v7.widget.AppCompatCheckedTextView
import android.util.AttributeSet

/**
 * A checkable text link (e.g. a series' more/less details).
 */
class DecoratorCheckedTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatCheckedTextView(context, attrs)
