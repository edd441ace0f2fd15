// Stand-in helper of the player SDK (com.telvinex): reads the DASH manifest a player or downloader opens (URL or local
// file) into its tracks, and keeps their selection. Base of VOCommonPlayerJavaImpl and VOOSMPStreamingDownloader.
package com.telvinex.OSMPUtils;

import com.telvinex.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetProperty;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.parsers.DocumentBuilderFactory;

public class voAssetSelection {

    /** A track: its properties as the app reads them, and the file its representation names (BaseURL), if any. */
    public static class Track implements VOOSMPAssetProperty {
        final List<String> entries;
        public final String baseUrl;
        public final int bitrate;

        Track(String baseUrl, int bitrate, String... keysAndValues) {
            this.baseUrl = baseUrl;
            this.bitrate = bitrate;
            entries = Arrays.asList(keysAndValues);
        }

        public int getPropertyCount() { return entries.size() / 2; }

        public String getKey(int index) { return entries.get(2 * index); }

        public Object getValue(int index) { return entries.get(2 * index + 1); }
    }

    protected String manifestUrl, manifestText, drmInfo;
    protected boolean live, protectedContent;
    protected long durationMs;
    protected final List<Track> video = new ArrayList<>(), audio = new ArrayList<>(), subtitle = new ArrayList<>();
    /** Video (-1 automatic), audio and subtitle (-1 none) indexes: being selected, and committed. */
    protected final int[] selected = {-1, 0, -1}, committed = {-1, 0, -1};

    protected static InputStream openStream(String url) throws IOException {
        return url.startsWith("/") ? new FileInputStream(url) : new URL(url).openStream();
    }

    /** Where a name the manifest gives (BaseURL) points, next to the manifest. */
    protected String resolve(String name) throws IOException {
        return manifestUrl.startsWith("/") && !name.contains("://")
                ? new File(new File(manifestUrl).getParentFile(), name).getPath() : new URL(new URL(manifestUrl), name).toString();
    }

    protected static String fileName(String url) {
        String name = url.replaceAll("[?#].*", "");
        return name.substring(name.lastIndexOf('/') + 1);
    }

    protected void readManifest(String url) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = openStream(url)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        Element mpd = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(bytes.toByteArray())).getDocumentElement();
        manifestUrl = url;
        manifestText = bytes.toString("UTF-8");
        live = "dynamic".equals(mpd.getAttribute("type"));
        String duration = mpd.getAttribute("mediaPresentationDuration");
        durationMs = duration.isEmpty() ? 0 : DatatypeFactory.newInstance().newDuration(duration).getTimeInMillis(new Date(0));
        NodeList protection = mpd.getElementsByTagName("ContentProtection");
        protectedContent = protection.getLength() > 0;
        drmInfo = protectedContent ? ((Element) protection.item(0)).getAttribute("schemeIdUri") : null;
        video.clear();
        audio.clear();
        subtitle.clear();
        NodeList sets = mpd.getElementsByTagName("AdaptationSet");
        for (int i = 0; i < sets.getLength(); i++) {
            Element set = (Element) sets.item(i);
            NodeList reps = set.getElementsByTagName("Representation");
            String type = set.getAttribute("contentType"), lang = set.getAttribute("lang");
            if (type.isEmpty()) type = attr(set, (Element) reps.item(0), "mimeType").replaceAll("/.*", "");
            for (int j = 0; j < reps.getLength(); j++) {
                Element rep = (Element) reps.item(j);
                NodeList base = rep.getElementsByTagName("BaseURL");
                String baseUrl = base.getLength() > 0 ? base.item(0).getTextContent().trim() : null;
                String codec = attr(rep, set, "codecs"), bandwidth = attr(rep, set, "bandwidth");
                int bitrate = bandwidth.isEmpty() ? 0 : Integer.parseInt(bandwidth);
                if (type.equals("video")) {
                    video.add(new Track(baseUrl, bitrate, "description", "Video", "codec", codec, "bitrate", bitrate + " bps",
                            "width", number(attr(rep, set, "width")), "height", number(attr(rep, set, "height"))));
                } else if (j > 0) {
                    break; // one audio or subtitle track per adaptation set
                } else if (type.equals("audio")) {
                    audio.add(new Track(baseUrl, bitrate, "description", "Audio", "language", lang, "codec", codec, "bitrate", bitrate + " bps"));
                } else if (type.equals("text") || type.equals("application")) {
                    subtitle.add(new Track(baseUrl, bitrate, "description", "Subtitle", "language", lang, "codec", codec));
                }
            }
        }
    }

    private static String attr(Element element, Element parent, String name) {
        String value = element == null ? "" : element.getAttribute(name);
        return value.isEmpty() && parent != null ? parent.getAttribute(name) : value;
    }

    private static String number(String value) { return value.isEmpty() ? "0" : value; }

    protected static Track track(List<Track> tracks, int index) {
        return index >= 0 && index < tracks.size() ? tracks.get(index) : new Track(null, 0);
    }

    private VO_OSMP_RETURN_CODE select(int kind, List<Track> tracks, int index) {
        if (index < -1 || index >= tracks.size()) return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
        selected[kind] = index;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    public int getVideoCount() { return video.size(); }

    public int getAudioCount() { return audio.size(); }

    public int getSubtitleCount() { return subtitle.size(); }

    public boolean isAudioAvailable(int index) { return index >= 0 && index < audio.size(); }

    public boolean isSubtitleAvailable(int index) { return index >= 0 && index < subtitle.size(); }

    public VOOSMPAssetProperty getVideoProperty(int index) { return track(video, index); }

    public VOOSMPAssetProperty getAudioProperty(int index) { return track(audio, index); }

    public VOOSMPAssetProperty getSubtitleProperty(int index) { return track(subtitle, index); }

    public VO_OSMP_RETURN_CODE selectVideo(int index) { return select(0, video, index); }

    public VO_OSMP_RETURN_CODE selectAudio(int index) { return select(1, audio, index); }

    public VO_OSMP_RETURN_CODE selectSubtitle(int index) { return select(2, subtitle, index); }

    public VO_OSMP_RETURN_CODE commitSelection() {
        System.arraycopy(selected, 0, committed, 0, 3);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }
}
