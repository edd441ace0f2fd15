package com.melvero.mca.go.data.downloads.model;

import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

/**
 * An episode in a season's list, with its download state when it is downloaded; entries are equal
 * by episode id.
 */
public class EpisodeEntry {
    public ItaasEpisode episode;
    public DownloadDetails downloadDetails;

    public EpisodeEntry(ItaasEpisode episode) {
        this.episode = episode;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EpisodeEntry && ((EpisodeEntry) other).episode.id == episode.id;
    }

    @Override
    public int hashCode() {
        return (int) episode.id;
    }
}
