package com.melvero.mca.go.common.usecases.detail;

import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

/**
 * {@link DetailUseCaseListener} under the names the detail screen implements: a failure to load the
 * item is a failure of the whole page, any later failure (seasons, episodes, their related
 * contents) one of the series part.
 */
public interface DetailCallback extends DetailUseCaseListener
{
    void onSerieFailure();

    void onSeasonsFailure();

    void onSerieLoaded(ItaasVodCatalogItem item);

    @Override
    default void onItemLoaded(ItaasVodCatalogItem item)
    {
        onSerieLoaded(item);
    }

    @Override
    default void onMovieFailed()
    {
        onSerieFailure();
    }

    @Override
    default void onError()
    {
        onSerieFailure();
    }

    @Override
    default void onSeasonsFailed()
    {
        onSeasonsFailure();
    }

    @Override
    default void onEpisodesFailed()
    {
        onSeasonsFailure();
    }

    @Override
    default void onFailure()
    {
        onSeasonsFailure();
    }
}
