// Stand-in for the player SDK's (com.telvinex) VOOSMPInitParam: what a player is initialised with.
package com.telvinex.OSMPPlayer;

import android.content.Context;

public class VOOSMPInitParam {
    private Context context;
    private String libraryPath;

    public void setContext(Context context) { this.context = context; }

    public Context getContext() { return context; }

    public void setLibraryPath(String libraryPath) { this.libraryPath = libraryPath; }
}
