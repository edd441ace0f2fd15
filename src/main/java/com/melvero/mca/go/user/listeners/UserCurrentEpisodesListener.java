package com.melvero.mca.go.user.listeners;

import com.melvero.mca.gvpclient.model.CurrentEpisode;

import java.util.List;

/**
 * Hears the episodes the user is on, one for each series watched.
 */
public interface UserCurrentEpisodesListener {
    void onUserCurrentEpisodesSuccess(List<CurrentEpisode> currentEpisodes);

    void onUserCurrentEpisodesFailed();
}
