package com.melvero.mca.go.common.utils;

import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    /** Whether the list is there and holds only items of that type. */
    public static boolean isListOf(List<?> list, Class<?> type) {
        if (list == null) {
            return false;
        }
        for (Object item : list) {
            if (!type.isInstance(item)) {
                return false;
            }
        }
        return true;
    }
}
