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
    public static final int subscription_area_container = R.id.subscription_area_container;
    public static final int subscriptions_user_recyclerView = R.id.subscriptions_user_recyclerView;
    public static final int subscriptions_available_recyclerView = R.id.subscriptions_available_recyclerView;
    public static final int text_subscriptions_user_empty = R.id.text_subscriptions_user_empty;
    public static final int text_subscriptions_available_empty = R.id.text_subscriptions_available_empty;
    public static final int subscription_channel_info = R.id.subscription_channel_info;
    public static final int loading_subscriptions = R.id.loading_subscriptions;
    public static final int widget_subscriptions_user_error = R.id.widget_subscriptions_user_error;
    public static final int widget_subscriptions_available_error = R.id.widget_subscriptions_available_error;
    public static final int button_subscriptions_user_error = R.id.button_subscriptions_user_error;
    public static final int button_subscriptions_available_error = R.id.button_subscriptions_available_error;
    public static final int subscription_channel_image = R.id.subscription_channel_image;
    public static final int subscription_channel_button = R.id.subscription_channel_button;
    public static final int image_item_subscription_available = R.id.image_item_subscription_available;
    public static final int image_commercialization_icon = R.id.image_commercialization_icon;
    public static final int text_item_subscription_available_name = R.id.text_item_subscription_available_name;
    public static final int text_item_subscription_available_description = R.id.text_item_subscription_available_description;
    public static final int text_item_subscription_available_price = R.id.text_item_subscription_available_price;
    public static final int text_item_subscription_available_recurrence_taxes = R.id.text_item_subscription_available_recurrence_taxes;
    public static final int button_item_subscription_purchase = R.id.button_item_subscription_purchase;
    public static final int text_item_subscription_user_name = R.id.text_item_subscription_user_name;
    public static final int recycler_audios = R.id.recycler_audios;
    public static final int recycler_subtitles = R.id.recycler_subtitles;
    public static final int switch_autoplay = R.id.switch_autoplay;
    public static final int group_switch = R.id.group_switch;
    public static final int widget_cover_vod = R.id.widget_cover_vod;
    public static final int widget_cover_landscape = R.id.widget_cover_landscape;
    public static final int button_mydownloads_nocontent = R.id.button_mydownloads_nocontent;

    private ViewIds() {
    }
}
