package com.melvero.mca.go.analytics.tracking;

import com.melvero.mca.go.common.drawer.items.DrawerItemType;

final class DrawerSwitchMap {

    // Maps each drawer item type's ordinal to its switch case
    static final int[] DRAWER_ITEM_TYPES = new int[DrawerItemType.values().length];

    static {
        // Each entry has its own try, so a missing enum constant leaves only its slot at 0. Types
        // not listed also stay 0.
        try {
            DRAWER_ITEM_TYPES[DrawerItemType.HOME.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            DRAWER_ITEM_TYPES[DrawerItemType.TV_GUIDE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            DRAWER_ITEM_TYPES[DrawerItemType.SEARCH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
    }
}
