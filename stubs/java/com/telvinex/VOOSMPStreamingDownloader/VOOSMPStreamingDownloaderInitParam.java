// Stand-in for the player SDK's (com.telvinex) VOOSMPStreamingDownloaderInitParam: what a downloader is initialised with.
package com.telvinex.VOOSMPStreamingDownloader;

import android.content.Context;

public class VOOSMPStreamingDownloaderInitParam {
    private Context context;
    private String libraryPath;

    public void setContext(Context context) { this.context = context; }

    public void setLibraryPath(String libraryPath) { this.libraryPath = libraryPath; }
}
