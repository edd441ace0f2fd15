// Stand-in for Firebase Performance's FirebasePerfUrlConnection: fetches the URL without measuring it.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URL;

public class FirebasePerfUrlConnection {
    public static Object getContent(URL url) throws IOException {
        return url.openStream();
    }
}
