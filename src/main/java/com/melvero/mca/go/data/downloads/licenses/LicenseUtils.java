package com.melvero.mca.go.data.downloads.licenses;

import com.melvero.mca.go.data.downloads.model.DownloadDetails;

/**
 * Reads the state of a download's licence.
 */
public final class LicenseUtils {

    private LicenseUtils() {
    }

    /** Whether the download (or its licence) failed. */
    public static boolean isErrorState(String state) {
        return DownloadDetails.STATE_ERROR.equals(state);
    }
}
