/*
 * Works out whether the user has a right to one episode and passes the answer to the inherited
 * onUserRightChecked, which calls the episode's button callback. Network catch-up episodes ask
 * ServiceChecker for the advanced TV service and get the answer later through
 * CatchupServiceCallback. Every other episode is checked at once against the user's rights.
 */
package com.melvero.mca.go.detail.availability;

import android.content.Context;

import com.melvero.mca.go.detail.buttons.EpisodeButtonsCallback;
import com.melvero.mca.go.detail.managers.services.ServiceChecker;
import com.melvero.mca.go.detail.utils.UserRightUtils;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;

import java.util.List;

/**
 * Decides what a series' detail offers for one episode: the user's right comes from the episode
 * bought, or from a subscription that includes the episode or its series.
 */
public class EpisodeAvailabilityChecker extends MovieAvailabilityChecker {
    /**
     * Its subscriptions also grant the episode, so a subscription listed on the series covers this
     * episode.
     */
    private final ItaasVodCatalogItem series;

    public EpisodeAvailabilityChecker(Context context, ItaasEpisode episode, ItaasVodCatalogItem series, List<UserRight> userRights,
                                      List<? extends Subscription> subscriptions) {
        super(context, episode, userRights, subscriptions);
        this.series = series;
    }

    public void check(EpisodeButtonsCallback callback) {
        // Stored before either path runs, because onUserRightChecked reports to it, whether it is
        // reached now or later through CatchupServiceCallback.
        this.callback = callback;
        if (item.getCommercializationType() == CommercializationType.NETWORK_CATCHUP) {
            ServiceChecker.check(context, ServiceTypeName.ADVANCED_TV, new CatchupServiceCallback(this));
        } else {
            // True when any one of three holds: a right bought under the episode's commercial id,
            // a right from a subscription listed on the episode, or a right from one listed on the
            // series.
            onUserRightChecked(UserRightUtils.findByCommercialId(item.getCommercialId(), userRights) != null
                    || UserRightUtils.findBySubscriptions(item.getSubscriptions(), userRights) != null
                    || UserRightUtils.findBySubscriptions(series.getSubscriptions(), userRights) != null);
        }
    }
}
