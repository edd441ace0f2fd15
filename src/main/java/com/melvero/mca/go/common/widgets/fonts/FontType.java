package com.melvero.mca.go.common.widgets.fonts;

/**
 * The app's font weights, by the system font family of each.
 */
public enum FontType {
    MEDIUM("sans-serif-medium");

    public final String family;

    FontType(String family) {
        this.family = family;
    }
}
