/*
 * Gives the result of the episodes' rights lookup to an EpisodesAdapter and redraws it.
 */
package com.melvero.mca.go.detail.buttons;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.task.RequestCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Shows the episodes' rights once found.
 */
public class EpisodeRightsCallback implements RequestCallback<LongSparseArray<Boolean>> {
    private final EpisodesAdapter adapter;

    public EpisodeRightsCallback(EpisodesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(LongSparseArray<Boolean> rights) {
        // From then on, rows show play or buy according to these rights.
        adapter.episodeRights = rights;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ApiException e) {
        // On error the rights stay as they were, null at first. Rows then show no play or buy
        // action, though external catch-up rows still show the provider button.
        adapter.notifyDataSetChanged();
    }
}
