// Stand-in for the player SDK's (com.telvinex) VOOSMPStreamingDownloaderOpenParam: where an open download writes.
package com.telvinex.VOOSMPStreamingDownloader;

public class VOOSMPStreamingDownloaderOpenParam {
    private String downloadDir;

    public void setDownloadDir(String downloadDir) { this.downloadDir = downloadDir; }

    public String getDownloadDir() { return downloadDir; }
}
