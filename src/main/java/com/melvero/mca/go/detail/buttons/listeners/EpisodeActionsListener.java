/*
 * Callbacks from an episode row to its host: the playback calls pass a playable item, and the
 * purchase and external catch-up calls pass the episode itself.
 */
package com.melvero.mca.go.detail.buttons.listeners;

import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

/**
 * What the action of an episode's row does.
 */
public interface EpisodeActionsListener {
    void checkPlaybackPermission(VoDPlayableItem item);

    void playMovie(VoDPlayableItem item);

    void onPurchaseEpisode(ItaasEpisode episode);

    void onExternalCatchupEpisode(ItaasEpisode episode);
}
