package com.melvero.mca.go.common.utils;

import java.util.Locale;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The name of a language in the device's language, e.g. "English" for "en"; null when the code
     * is not a known language.
     */
    public static String getLanguageName(String code) {
        String name = new Locale(code).getDisplayLanguage();
        return name.isEmpty() || name.equalsIgnoreCase(code) ? null : name;
    }
}
