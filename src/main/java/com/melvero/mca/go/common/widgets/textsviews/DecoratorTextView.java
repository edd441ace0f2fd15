package com.melvero.mca.go.common.widgets.textsviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melvero.mca.go.common.utils.TextUtils;

/**
 * A text view in the font its attributes name.
 */
public class DecoratorTextView extends TextView {

    public DecoratorTextView(Context context) {
        this(context, null);
    }

    public DecoratorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextUtils.setDefaultFontFamily(this, context, attrs);
    }
}
