package com.melvero.mca.go.analytics.events;

/**
 * The My TV sections, as analytics names them.
 */
public enum MyTvSection {
    DOWNLOADS, AVAILABLERECORDINGS, SCHEDULEDRECORDINGS, FOLLOW, WISHLIST, RENTAL, WATCHLOG
}
