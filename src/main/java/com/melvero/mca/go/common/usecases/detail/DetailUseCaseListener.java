/*
 * Declares a success callback and failure callbacks for each stage of loading a movie or series
 * detail: the item, its seasons, then a season's episodes. DetailCallback folds the item failures
 * into one method and the rest into another.
 */
package com.melvero.mca.go.common.usecases.detail;

import com.melvero.mca.go.data.downloads.model.EpisodeEntry;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcomes of {@link DetailManagerImpl}'s loading of a movie or a series.
 */
public interface DetailUseCaseListener
{
    void onItemLoaded(ItaasVodCatalogItem item);

    void onMovieFailed();

    void onError();

    void onSeasonsLoaded(ArrayList<ItaasSeason> seasons, ItaasSeason selected);

    void onSeasonsFailed();

    void onEpisodesLoaded(List<EpisodeEntry> entries, CurrentEpisode currentEpisode, ItaasSeason season);

    void onEpisodesFailed();

    void onFailure();
}
