/*
 * Wraps each episode of a season in an entry for the season's list.
 */
package com.melvero.mca.go.data.downloads.model;

import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the entries of a season's list from its episodes.
 */
public final class EpisodeMapper {

    private EpisodeMapper() {
    }

    /**
     * Keeps the episodes' order, and each entry starts without download details. An empty list
     * gives an empty list, and a null list throws NullPointerException at the loop.
     */
    public static List<EpisodeEntry> map(List<ItaasEpisode> episodes) {
        List<EpisodeEntry> entries = new ArrayList<>();
        for (ItaasEpisode episode : episodes) {
            entries.add(new EpisodeEntry(episode));
        }
        return entries;
    }
}
