package com.melvero.mca.go.common.utils

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.widget.EditText
import android.widget.TextView

object TextUtils {

    private const val XMLNS = "http://schemas.android.com/apk/res/android"
    private const val TEXT_ATTRIBUTE = "text"
    private const val HINT_ATTRIBUTE = "hint"

    /**
     * Puts the view font depending on the font family attribute.
     * @param view View.
     * @param context Context.
     * @param attrs AttributeSet.
     */
    @JvmStatic
    fun setDefaultFontFamily(
        view: TextView,
        context: Context,
        attrs: AttributeSet?,
    ) {
        // When the attributes yield no typeface, the view keeps its existing font.
        DisplayUtils.getTypefaceFromAttributes(context, attrs)?.run {
            view.typeface = this
        }
    }

    /**
     * Sets the text of the view with the text attribute, or the hint with the hint attribute for an EditText.
     * @param view View.
     * @param attrs AttributeSet.
     */
    @JvmStatic
    fun getUpdatedStringFromAttributes(view: TextView, attrs: AttributeSet?) {
        attrs?.let {
            if (view is EditText) {
                // An EditText only takes the hint; its text attribute is never read here. -1 means
                // the attribute is absent or not a resource reference, so literal strings are left
                // untouched.
                val textId = it.getAttributeResourceValue(XMLNS, HINT_ATTRIBUTE, -1)
                if (textId != -1) view.hint = view.resources.getString(textId)
            } else {
                val textId = it.getAttributeResourceValue(XMLNS, TEXT_ATTRIBUTE, -1)
                if (textId != -1) view.text = view.resources.getString(textId)
            }
        }
    }

    /**
     * Returns the string formatted with underline.
     * @param context Context.
     * @param stringResource Int.
     * @return SpannableString?.
     */
    @JvmStatic
    fun getUnderlineString(
        context: Context?,
        stringResource: Int,
    ): SpannableString? {
        // A null context or negative resource id gives null rather than throwing.
        return if (context == null || stringResource < 0) {
            null
        } else {
            val text = context.getString(stringResource)
            SpannableString(text)
                .apply {
                    setSpan(UnderlineSpan(), 0, length, 0)
                }
        }
    }

    /**
     * Returns the given string formatted with underline.
     */
    @JvmStatic
    fun getUnderlineString(
        string: String,
    ): SpannableString {
        return SpannableString(string).apply {
            setSpan(UnderlineSpan(), 0, length, 0)
        }
    }

    /**
     * Returns the text with a bold span from the end of the trimmed text to the end of the string.
     */
    @JvmStatic
    fun getLastThreeWordsAsBoldSpannableString(text: String?): SpannableString {
        // Null and empty input both give an empty spannable, never null.
        if (text.isNullOrEmpty()) {
            return SpannableString("")
        } else {
            // Strips at most three trailing single spaces, e.g. "ab   " (length 5) gives 2, so the
            // bold span covers indices 2 to 5.
            val trimmedLength = text.removeSuffix(" ").removeSuffix(" ").removeSuffix(" ").length

            return SpannableString(text).apply {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    trimmedLength,
                    length, // End index (end of the string)
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}
