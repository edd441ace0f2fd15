package com.melvero.mca.go.common.activities;

import kotlin.jvm.functions.Function0;

/**
 * Removes the download of item by id, then runs the same two BaseActivity steps, in the same
 * order, as AudioAndSubtitlesSelectedCallback.
 */
final class AudioCancelledCallback implements Function0<Object> {
    final BaseActivity activity;
    final com.melvero.mca.go.data.downloads.DownloadManager dataSource;
    final com.melvero.mca.go.eventbus.dispatchers.DownloadItem item;

    AudioCancelledCallback(BaseActivity activity, com.melvero.mca.go.data.downloads.DownloadManager dataSource,
                        com.melvero.mca.go.eventbus.dispatchers.DownloadItem item) {
        this.activity = activity;
        this.dataSource = dataSource;
        this.item = item;
    }
    @Override
    public final Object invoke() {
        dataSource.remove(item.download.id);
        BaseActivity.onContentLoaded(activity);
        BaseActivity.refreshOptionsMenu(activity);
        return null;
    }
}
