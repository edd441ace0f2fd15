package com.melvero.mca.go.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.List;
import java.util.Locale;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isValidUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    public static int getDialogIconRes(Context context) {
        return android.R.drawable.ic_dialog_info;
    }

    public static Intent createUrlIntent(String url, Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Opens the URL in the browser. */
    public static void openUrl(String url, Context context) {
        context.startActivity(createUrlIntent(url, context));
    }

    /**
     * The name of a language in the device's language, e.g. "English" for "en"; null when the code
     * is not a known language.
     */
    public static String getLanguageName(String code) {
        String name = new Locale(code).getDisplayLanguage();
        return name.isEmpty() || name.equalsIgnoreCase(code) ? null : name;
    }

    /** The first code of the list whose language the device can name; null when there is none. */
    public static String getLanguageFromList(List<String> codes) {
        for (String code : codes) {
            if (getLanguageName(code.trim()) != null) {
                return code.trim();
            }
        }
        return null;
    }

    /** The order the channel's contents are asked in: its default ordering id. */
    public static String getOrderBy(ItaasChannel channel) {
        return String.valueOf(channel.vodDefaultOrder);
    }

    /** The channel's tag in the recommendations' UX reference for this device type: its id. */
    public static String prepareChannel(ItaasChannel channel) {
        return String.valueOf(channel.id);
    }

    /** Whether detail buttons flow in a flexbox; this build lays them out in a ButtonsRecyclerView. */
    public static boolean isFlexLayout(Context context) {
        return false;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** Lets go of the background drawables of a view no longer shown, and of its children. */
    public static void releaseView(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                releaseView(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * A language code in the form tracks are chosen by: lower case, without region, in its ISO
     * 639-2/B form (e.g. "DEU-de" gives "ger"); null for none.
     */
    public static String normalize(String code) {
        if (code == null || code.trim().isEmpty()) {
            return null;
        }
        return com.melvero.mca.go.utils.LanguageIsoCode3TConverter.INSTANCE.getIsoCode3B(code.trim().split("-")[0].toLowerCase(Locale.ROOT));
    }

    /** A date given in seconds, in the device's short date format. */
    public static String formatDate(long seconds) {
        return java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(new java.util.Date(seconds * 1000));
    }
}
