package com.melvero.mca.go.detail.managers.related.listeners;

import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

import java.util.List;

/**
 * Shows the contents related to a detail's item (its carousel) and opens the one clicked.
 */
public interface RelatedContentListener {
    void onRelatedItemsLoaded(List<ItaasVodCatalogItem> items);

    void hideRelatedContents();

    void onMovieClickedDetail(ItaasVodCatalogItem item);
}
