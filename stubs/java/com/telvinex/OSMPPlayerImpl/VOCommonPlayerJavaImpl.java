// Stand-in for the player SDK's (com.telvinex) VOCommonPlayerJavaImpl, the owner of
// VOCommonPlayerJavaImpl$EventHandler (in src/main/java): holds what that handler reads, and sends the player's events through it on the
// main looper. With no native side, the audio renderer, analytics, view control and output control it names stay null.
package com.telvinex.OSMPPlayerImpl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.OSMPPlayer.VOCommonPlayer;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.telvinex.OSMPPlayer.VOOSMPChunkInfo;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPUtils.voAssetSelection;
import com.telvinex.OSMPUtils.voOSSEIPicTiming;
import com.telvinex.OSMPUtils.voOSSEIUserDataImpl;

public class VOCommonPlayerJavaImpl extends voAssetSelection {

    interface AudioRender {
        void setBluetoothStatus(Boolean connected);

        boolean DSPClockEnable();

        void setSeekComplete();

        void resetAudioDSPClock();
    }

    interface AnalyticsListener {
        void onVOAnalyticsEvent();
    }

    interface VideoViewCtrl {
        void handleExternalMessage(Message message);
    }

    interface OutputControl {
        void closeMiracast();
    }

    static boolean IS_FORCE_SEEK_BLUETOOTH_DISCONNECTED;
    static boolean IS_DNA_TV;

    final VOCommonPlayerJNI mJNI = new VOCommonPlayerJNI();
    AudioRender mAudioRender;
    AnalyticsListener mAnalyticsExportListener, mAnalyticsVoExportListener;
    VideoViewCtrl mVideoViewCtrl;
    OutputControl mOutputControlServer;
    VOCommonPlayer mPlayer;
    View mView, mOverWritedView;
    Context mContext;
    VOCommonPlayerListener mEventListener;
    final Handler handler = new VOCommonPlayerJavaImpl$EventHandler(this, Looper.getMainLooper());

    /** Queues an event for the handler, which passes it on to the listener. */
    void post(VO_OSMP_CB_EVENT_ID id, int param1, int param2, Object obj, long delayMs) {
        handler.sendMessageDelayed(handler.obtainMessage(id.getValue(), param1, param2, obj), delayMs);
    }

    VO_OSMP_RETURN_CODE sendVOEvent(VO_OSMP_CB_EVENT_ID id, int param1, int param2, Object obj) {
        return mEventListener == null ? VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE : mEventListener.onVOEvent(id, param1, param2, obj);
    }

    public void setViewInMainThread(View view) {
        mView = view;
    }

    void setParameter(int id, Object value) {
        // no native side to take parameters
    }

    void removeView() {
        if (mOverWritedView != null && mOverWritedView.getParent() != null) {
            ((ViewGroup) mOverWritedView.getParent()).removeView(mOverWritedView);
        }
    }
}

/** The native player's handle; there is no native player, so only its availability is kept. */
class VOCommonPlayerJNI {
    static boolean mJNILoaded = true;
    boolean available = true;

    boolean isAvailable() { return available; }

    void nativeSetParam(long id, int value) { }

    void nativeClose() { }
}

/** The public forms of the native-side data the event handler converts. */
class VOOSMPChunkInfoImpl implements VOOSMPChunkInfo {
    final int type;
    final String url;

    VOOSMPChunkInfoImpl(int type, String rootUrl, String url, long startTime, long duration, long timeScale, int errorType,
                        int errorCode, long chunkId, long downloadTime, long downloadSize, int bitrate) {
        this.type = type;
        this.url = url;
    }

    public int getType() { return type; }

    public String getURL() { return url; }
}

class VOOSMPSessionDataImpl {
    final Object items;

    VOOSMPSessionDataImpl(Object items) { this.items = items; }
}

class VOOSMPPlaylistDataImpl {
    final String url;
    final byte[] data;

    VOOSMPPlaylistDataImpl(String rootUrl, String url, String newUrl, byte[] data, int size, int type, int errorType, int errorCode) {
        this.url = url;
        this.data = data;
    }
}

class VOOSMPPCMBufferImpl {
    final byte[] buffer;

    VOOSMPPCMBufferImpl(int timestamp, int size, byte[] buffer) { this.buffer = buffer; }
}

class VOOSMPSEIPicTimingImpl {
    final voOSSEIPicTiming timing;

    VOOSMPSEIPicTimingImpl(voOSSEIPicTiming timing) { this.timing = timing; }
}

class VOOSMPSEIUserDataUnregisteredImpl {
    voOSSEIUserDataImpl data;

    void setData(voOSSEIUserDataImpl data) { this.data = data; }

    int getFieldCount() { return data.getFieldCount(); }

    int getFieldLength(int index) { return data.getFieldLength(index); }
}
