package com.melvero.mca.go.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.melvero.mca.go.common.widgets.fonts.FontType;

/**
 * Fonts and sizes of the screen's parts.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static Typeface getTypeface(Context context, FontType type) {
        return Typeface.create(type.family, Typeface.NORMAL);
    }

    /** The font family an XML view names, or null. */
    public static Typeface getTypefaceFromAttributes(Context context, AttributeSet attrs) {
        String family = attrs != null ? attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "fontFamily") : null;
        return family != null && !family.startsWith("@") ? Typeface.create(family, Typeface.NORMAL) : null;
    }

    /** The filter form's width: most of a tablet's screen, a phone's whole width. */
    public static int getFormWidth(Context context) {
        int width = DeviceUtils.getScreenWidth(context);
        return DeviceUtils.isTablet(context) ? width * 2 / 3 : width;
    }
}
