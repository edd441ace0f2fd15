package com.melvero.mca.go.player.utils;

import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.utils.DeviceUtils;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.config.LanguageOrder;
import com.melvero.mca.player.PlayerController;
import com.melvero.mca.playerlib.model.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The audio and subtitle tracks of the player and of the cast receiver, in the form tracks are
 * chosen in.
 */
public final class PlayerUtils {

    private static final String UNDETERMINED_LANGUAGE = "und";

    private PlayerUtils() {
    }

    /** Whether a value from the configuration or a track says nothing: null or blank. */
    public static boolean isEmptyValue(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * The subtitles in the player's stream (id: the player's index), those in the order's subtitle
     * language first.
     */
    public static List<Subtitle> getEmbeddedSubtitles(PlayerController controller, LanguageOrder order) {
        List<Subtitle> subtitles = new ArrayList<>();
        List<com.melvero.mca.media.model.Track> tracks = controller != null ? controller.getSubtitleTracks() : null;
        if (tracks != null) {
            for (com.melvero.mca.media.model.Track track : tracks) {
                Subtitle subtitle = new Subtitle();
                subtitle.id = track.index;
                subtitle.language = new Subtitle.Language();
                subtitle.language.isoCode = code(track.language);
                subtitles.add(subtitle);
            }
        }
        String first = order != null ? DeviceUtils.normalize(order.subtitle) : null;
        Collections.sort(subtitles, (a, b) -> Boolean.compare(!a.language.isoCode.equals(first), !b.language.isoCode.equals(first)));
        return subtitles;
    }

    /** The audio tracks of the player (id: the player's index), those in the order's audio language first. */
    public static List<Track> getAudioTracks(PlayerController controller, LanguageOrder order) {
        List<Track> audios = new ArrayList<>();
        List<com.melvero.mca.media.model.Track> tracks = controller != null ? controller.getAudioTracks() : null;
        if (tracks != null) {
            for (com.melvero.mca.media.model.Track track : tracks) {
                audios.add(new Track(code(track.language), track.index));
            }
        }
        String first = order != null ? DeviceUtils.normalize(order.audio) : null;
        Collections.sort(audios, (a, b) -> Boolean.compare(!a.getCode().equals(first), !b.getCode().equals(first)));
        return audios;
    }

    /** Subtitles in the order of their language codes. */
    public static void sortSubtitles(List<Subtitle> subtitles) {
        Collections.sort(subtitles, new Comparator<Subtitle>() {
            @Override
            public int compare(Subtitle a, Subtitle b) {
                return a.language.isoCode.compareTo(b.language.isoCode);
            }
        });
    }

    /** The cast receiver reports no tracks of its own: it plays those chosen here. */
    public static List<Track> getAudioTracksFromCastManager(CastManager castManager) {
        return new ArrayList<>();
    }

    public static List<Subtitle> getSubtitlesFromCastManager(CastManager castManager) {
        return new ArrayList<>();
    }

    private static String code(String language) {
        String code = DeviceUtils.normalize(language);
        return code != null ? code : UNDETERMINED_LANGUAGE;
    }
}
