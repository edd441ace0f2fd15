// Stand-in for the player SDK's (com.telvinex) VOOSMPHTTPDownloadFailure: sent with VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL.
package com.telvinex.OSMPPlayer;

public interface VOOSMPHTTPDownloadFailure {
    String getReason();

    String getURL();
}
