// Stand-in for the player SDK's (com.telvinex) streaming downloader. Opening reads a DASH manifest (URL or local file)
// for its tracks and, for a new download, writes it into the download folder under its own file name with each
// representation's BaseURL turned into a local file name; start copies the selected tracks' BaseURL files next to it.
// Events reach the listener on the main looper; progress is the share of the stream duration copied.
package com.telvinex.VOOSMPStreamingDownloader;

import android.os.Handler;
import android.os.Looper;

import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_DOWNLOADER_STATE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPUtils.voAssetSelection;
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener.VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import static com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_DOWNLOADER_STATE.*;
import static com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
import static com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
import static com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener.VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.*;

public class VOOSMPStreamingDownloader extends voAssetSelection {

    /** Stream duration in ms, and how much of it is copied. */
    public static class Duration {
        private final long total, downloaded;

        Duration(long total, long downloaded) {
            this.total = total;
            this.downloaded = downloaded;
        }

        public long getTotalStreamDuration() { return total; }

        public long getDownloadedStreamDuration() { return downloaded; }
    }

    private volatile VO_OSMP_DOWNLOADER_STATE state = VO_OSMP_DOWNLOADER_STATE_INITIALIZED;
    private volatile long downloaded;
    private VOOSMPStreamingDownloaderListener listener;
    private String directory;
    private final Handler main = new Handler(Looper.getMainLooper());

    public VO_OSMP_RETURN_CODE init(VOOSMPStreamingDownloaderListener listener, VOOSMPStreamingDownloaderInitParam param) {
        this.listener = listener;
        return VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_RETURN_CODE addConfiguration(String json) {
        return VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_DOWNLOADER_STATE getCurrentState() {
        return state;
    }

    public Duration getDuration() {
        return new Duration(durationMs, downloaded);
    }

    private void report(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID id) {
        main.post(() -> {
            if (listener != null) listener.onVOStreamingDownloaderEvent(id, 0, 0, null);
        });
    }

    /** openFor 0 starts a download from the URL; any other value reopens a manifest already downloaded. */
    public VO_OSMP_RETURN_CODE open(String url, int openFor, String deviceId, VOOSMPStreamingDownloaderOpenParam param) {
        if (state != VO_OSMP_DOWNLOADER_STATE_INITIALIZED) return VO_OSMP_ERR_STATUS;
        state = VO_OSMP_DOWNLOADER_STATE_OPENING;
        directory = param.getDownloadDir();
        downloaded = 0;
        new Thread(() -> {
            File dir = new File(directory);
            if (openFor == 0 && !dir.isDirectory() && !dir.mkdirs()) {
                report(VO_OSMP_CB_STREAMING_DOWNLOADER_CREATE_FOLDER_FAIL);
                return;
            }
            try {
                readManifest(url);
            } catch (Exception e) {
                report(VO_OSMP_CB_STREAMING_DOWNLOADER_DOWNLOAD_MANIFEST_FAIL);
                return;
            }
            if (openFor == 0) {
                String local = manifestText;
                for (Track track : all()) {
                    if (track.baseUrl != null) local = local.replace(">" + track.baseUrl + "<", ">" + fileName(track.baseUrl) + "<");
                }
                try (OutputStream out = new FileOutputStream(new File(dir, fileName(url)))) {
                    out.write(local.getBytes("UTF-8"));
                } catch (IOException e) {
                    report(VO_OSMP_CB_STREAMING_DOWNLOADER_WRITE_CHUNK_FAIL);
                    return;
                }
            }
            if (move(VO_OSMP_DOWNLOADER_STATE_OPENING, VO_OSMP_DOWNLOADER_STATE_OPENED) == VO_OSMP_ERR_NONE) {
                report(VO_OSMP_CB_STREAMING_DOWNLOADER_MANIFEST_OK);
                report(VO_OSMP_CB_STREAMING_DOWNLOADER_OPEN_COMPLETE);
            }
        }).start();
        return VO_OSMP_ERR_NONE;
    }

    protected List<Track> all() {
        List<Track> tracks = new ArrayList<>(video);
        tracks.addAll(audio);
        tracks.addAll(subtitle);
        return tracks;
    }

    /** Copies the committed video (the first when automatic), audio and subtitle; VO_OSMP_CB_STREAMING_DOWNLOADER_END at the finish. */
    public VO_OSMP_RETURN_CODE start() {
        if (state != VO_OSMP_DOWNLOADER_STATE_OPENED) return VO_OSMP_ERR_STATUS;
        state = VO_OSMP_DOWNLOADER_STATE_DOWNLOADING;
        report(VO_OSMP_CB_STREAMING_DOWNLOADER_START_DOWNLOADING);
        List<Track> picks = new ArrayList<>();
        for (Track track : new Track[] {track(video, Math.max(committed[0], 0)), track(audio, committed[1]), track(subtitle, committed[2])}) {
            if (track.baseUrl != null) picks.add(track);
        }
        new Thread(() -> {
            for (int i = 0; i < picks.size(); i++) {
                VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID failure = copy(picks.get(i).baseUrl, i, picks.size());
                if (failure != null) report(failure);
                if (failure != null || !proceed()) return;
            }
            downloaded = durationMs;
            report(VO_OSMP_CB_STREAMING_DOWNLOADER_END);
        }).start();
        return VO_OSMP_ERR_NONE;
    }

    /** Copies one file; returns the failure event, or null. */
    private VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID copy(String baseUrl, int done, int count) {
        InputStream in;
        long length;
        try {
            String source = resolve(baseUrl);
            URLConnection connection = (source.contains("://") ? new URL(source) : new File(source).toURI().toURL()).openConnection();
            length = connection.getContentLengthLong();
            in = connection.getInputStream();
        } catch (IOException e) {
            return VO_OSMP_CB_STREAMING_DOWNLOADER_DOWNLOAD_CHUNK_FAIL;
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(new File(directory, fileName(baseUrl)))) {
            byte[] buffer = new byte[65536];
            long read = 0;
            for (int n; proceed() && (n = input.read(buffer)) > 0; ) {
                try {
                    out.write(buffer, 0, n);
                } catch (IOException e) {
                    return VO_OSMP_CB_STREAMING_DOWNLOADER_WRITE_CHUNK_FAIL;
                }
                read += n;
                downloaded = (long) (durationMs * (done + (length > 0 ? (double) read / length : 0)) / count);
            }
            return null;
        } catch (IOException e) {
            return VO_OSMP_CB_STREAMING_DOWNLOADER_DOWNLOAD_CHUNK_FAIL;
        }
    }

    /** Waits while paused; false once the download was stopped. */
    private synchronized boolean proceed() {
        while (state == VO_OSMP_DOWNLOADER_STATE_PAUSED) {
            try {
                wait();
            } catch (InterruptedException e) {
                return false;
            }
        }
        return state == VO_OSMP_DOWNLOADER_STATE_DOWNLOADING;
    }

    private synchronized VO_OSMP_RETURN_CODE move(VO_OSMP_DOWNLOADER_STATE from, VO_OSMP_DOWNLOADER_STATE to) {
        if (state != from) return VO_OSMP_ERR_STATUS;
        state = to;
        notifyAll();
        return VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_RETURN_CODE pause() {
        return move(VO_OSMP_DOWNLOADER_STATE_DOWNLOADING, VO_OSMP_DOWNLOADER_STATE_PAUSED);
    }

    public VO_OSMP_RETURN_CODE resume() {
        return move(VO_OSMP_DOWNLOADER_STATE_PAUSED, VO_OSMP_DOWNLOADER_STATE_DOWNLOADING);
    }

    public synchronized VO_OSMP_RETURN_CODE stop() {
        if (state != VO_OSMP_DOWNLOADER_STATE_DOWNLOADING && state != VO_OSMP_DOWNLOADER_STATE_PAUSED) return VO_OSMP_ERR_STATUS;
        return move(state, VO_OSMP_DOWNLOADER_STATE_STOPPED);
    }

    public synchronized VO_OSMP_RETURN_CODE close() {
        if (state == VO_OSMP_DOWNLOADER_STATE_DOWNLOADING || state == VO_OSMP_DOWNLOADER_STATE_PAUSED) return VO_OSMP_ERR_STATUS;
        return move(state, VO_OSMP_DOWNLOADER_STATE_INITIALIZED);
    }

    public VO_OSMP_RETURN_CODE destroy() {
        if (state != VO_OSMP_DOWNLOADER_STATE_INITIALIZED) return VO_OSMP_ERR_STATUS;
        listener = null;
        return VO_OSMP_ERR_NONE;
    }
}
