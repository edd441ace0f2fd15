package com.melvero.mca.go.data.downloads.licenses;

import com.melvero.mca.go.data.downloads.model.DownloadDetails;
import com.melvero.mca.go.utils.DateUtilsKt;

import java.util.Date;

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

    /** A licence that ends after now (server time). */
    public static boolean isLicenseActive(Date licenceDate) {
        return licenceDate != null && !DateUtilsKt.isExpired(licenceDate);
    }

    public static boolean isLicenseExpired(Date licenceDate) {
        return licenceDate != null && DateUtilsKt.isExpired(licenceDate);
    }
}
