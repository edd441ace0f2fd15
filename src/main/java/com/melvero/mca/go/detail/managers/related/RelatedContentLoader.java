/*
 * Fetches the contents of a genre related to one content and passes the list to a
 * RelatedContentListener. The listener is held only weakly, so the loader doesn't keep it alive,
 * and a listener that has been collected gets nothing. A missing configuration or a failed request
 * asks the listener to hide the related section instead.
 */
package com.melvero.mca.go.detail.managers.related;

import com.melvero.mca.go.common.config.PayTVConfiguration;
import com.melvero.mca.go.detail.managers.related.listeners.RelatedContentListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.request.itaas.vod.GenreContentsRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Loads the contents of a genre related to a content, for the listener while it is still there.
 */
public class RelatedContentLoader {
    /**
     * Set by the caller before load; if it is null or its referent has been collected, results and
     * hide requests are dropped.
     */
    public WeakReference<RelatedContentListener> listenerRef;

    void load(String genre, String contentPid, ItaasContentType[] contentTypes) {
        GvpConfiguration configuration = PayTVConfiguration.getInstance().getGvpConfig();
        if (configuration == null) {
            hide();
            return;
        }
        // Answers may come from a cache up to three hours old, which is 10,800,000 ms.
        GVPClient.<ItaasVodCatalogItem>executePaginated(new GenreContentsRequest(configuration, genre, contentPid, contentTypes),
                TimeUnit.HOURS.toMillis(3), true, new Callback<GVPPaginatedList<ItaasVodCatalogItem>>() {
                    @Override
                    public void onSuccess(GVPPaginatedList<ItaasVodCatalogItem> result) {
                        RelatedContentListener listener = listenerRef != null ? listenerRef.get() : null;
                        if (listener != null) {
                            // An empty page still goes to onRelatedItemsLoaded; only a failure or
                            // a missing configuration hides the section.
                            listener.onRelatedItemsLoaded(result.list);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        hide();
                    }
                });
    }

    private void hide() {
        RelatedContentListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.hideRelatedContents();
        }
    }
}
