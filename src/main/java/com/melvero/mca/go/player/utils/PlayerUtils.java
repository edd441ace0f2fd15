package com.melvero.mca.go.player.utils;

/**
 * Helpers of the player's data.
 */
public final class PlayerUtils {

    private PlayerUtils() {
    }

    /** Whether a value from the configuration or a track says nothing: null or blank. */
    public static boolean isEmptyValue(String value) {
        return value == null || value.trim().isEmpty();
    }
}
