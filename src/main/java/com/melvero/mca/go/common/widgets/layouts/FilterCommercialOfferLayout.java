/*
 * Finds child views by id once and keeps them in a SparseArray, so later lookups skip the tree
 * walk.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The filter's offer switch with its two labels; looked-up views are kept.
 */
public class FilterCommercialOfferLayout extends LinearLayout {
    private final SparseArray<View> views = new SparseArray<>();

    public FilterCommercialOfferLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View findCachedViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = findViewById(id);
            // An id that isn't found is stored as null, which reads as missing, so it is searched
            // again on the next call.
            views.put(id, view);
        }
        return view;
    }
}
