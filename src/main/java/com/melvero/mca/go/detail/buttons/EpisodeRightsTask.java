package com.melvero.mca.go.detail.buttons;

import android.util.LongSparseArray;

import com.melvero.mca.go.data.downloads.model.EpisodeEntry;
import com.melvero.mca.go.detail.utils.UserRightUtils;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.task.RequestTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds, for each episode of a season's list, whether the user has a right to it (bought, or by a
 * subscription), by episode id.
 */
public class EpisodeRightsTask extends RequestTask<LongSparseArray<Boolean>> {
    private final List<EpisodeEntry> entries;
    private final List<UserRight> userRights;

    public EpisodeRightsTask(EpisodesAdapter adapter) {
        entries = new ArrayList<>(adapter.entries);
        userRights = new ArrayList<>(adapter.userRights);
    }

    @Override
    public LongSparseArray<Boolean> call() {
        LongSparseArray<Boolean> rights = new LongSparseArray<>();
        for (EpisodeEntry entry : entries) {
            rights.put(entry.episode.id, UserRightUtils.findByCommercialId(entry.episode.commercialId, userRights) != null
                    || UserRightUtils.findBySubscriptions(entry.episode.subscriptions, userRights) != null);
        }
        return rights;
    }
}
