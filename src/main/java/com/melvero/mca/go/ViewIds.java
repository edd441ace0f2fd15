package com.melvero.mca.go;

import mx.movistar.go.R;

/**
 * The view ids that Kotlin files look up, read from the app's R.
 */
public final class ViewIds {
    public static final int loading = R.id.loading;
    public static final int text_user_offer_widget_filter_layout = R.id.text_user_offer_widget_filter_layout;
    public static final int text_all_offer_widget_filter_layout = R.id.text_all_offer_widget_filter_layout;
    public static final int recyclerList1 = R.id.recyclerList1;
    public static final int recyclerListSubtitles = R.id.recyclerListSubtitles;
    public static final int recyclerListAudios = R.id.recyclerListAudios;
    public static final int layout_activity_landing = R.id.layout_activity_landing;
    public static final int paytvwebview = R.id.paytvwebview;

    private ViewIds() {
    }
}
