/*
 * Runs when the user refuses the audio-and-subtitles choice. The requested download is removed by
 * its id. The activity's popup reference is then cleared, so isPopupShowing turns false, and the
 * options menu is rebuilt. It returns null, since Function0 must return a value.
 */
package com.melvero.mca.go.common.activities;

import kotlin.jvm.functions.Function0;

/**
 * Same steps as AudioCancelledCallback, but the download id comes from a RequestItem.
 */
final class AudioAndSubtitlesCancelledCallback implements Function0<Object> {
    final BaseActivity activity;
    final com.melvero.mca.go.data.downloads.DownloadManager dataSource;
    final com.melvero.mca.go.eventbus.dispatchers.RequestItem request;

    AudioAndSubtitlesCancelledCallback(BaseActivity activity, com.melvero.mca.go.data.downloads.DownloadManager dataSource,
                             com.melvero.mca.go.eventbus.dispatchers.RequestItem request) {
        this.activity = activity;
        this.dataSource = dataSource;
        this.request = request;
    }
    @Override
    public final Object invoke() {
        dataSource.remove(request.download.id);
        BaseActivity.onContentLoaded(activity);
        BaseActivity.refreshOptionsMenu(activity);
        return null;
    }
}
