package com.melvero.mca.go.analytics.tracking;

import com.melvero.mca.go.common.drawer.analytics.Destination;

final class DrawerSwitchMap {

    // Maps each drawer item type's ordinal to its switch case
    static final int[] DRAWER_ITEM_TYPES = new int[Destination.values().length];

    static {
        // Each entry has its own try, so a missing enum constant leaves only its slot at 0. Types
        // not listed also stay 0.
        try {
            DRAWER_ITEM_TYPES[Destination.HOME.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            DRAWER_ITEM_TYPES[Destination.TV_GUIDE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            DRAWER_ITEM_TYPES[Destination.SEARCH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
    }
}
