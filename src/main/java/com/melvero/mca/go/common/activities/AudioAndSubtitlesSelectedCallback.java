/*
 * Receives the two tracks picked in BaseActivity's audio-and-subtitles dialog. It writes them into
 * the requested download's details and saves that download through the manager. It then clears the
 * activity's popup reference and rebuilds its menu.
 */
package com.melvero.mca.go.common.activities;

import kotlin.jvm.functions.Function2;

/**
 * subtitle and audio must be LanguageDataRemote or the casts throw ClassCastException; the
 * download is saved only after both are set.
 */
final class AudioAndSubtitlesSelectedCallback implements Function2<Object, Object, Object> {
    final BaseActivity activity;
    final com.melvero.mca.go.eventbus.dispatchers.RequestItem request;
    final com.melvero.mca.go.data.downloads.DownloadManager dataSource;

    AudioAndSubtitlesSelectedCallback(BaseActivity activity,
                     com.melvero.mca.go.eventbus.dispatchers.RequestItem request,
                     com.melvero.mca.go.data.downloads.DownloadManager dataSource) {
        this.activity = activity;
        this.request = request;
        this.dataSource = dataSource;
    }
    @Override
    public final Object invoke(Object subtitle, Object audio) {
        // The parameter order is subtitle, then audio. A caller that swapped them would store each
        // track in the other's field without any error, since both have the same type.
        request.download.downloadDetails.subtitle = (com.melvero.mca.go.data.downloads.LanguageDataRemote) subtitle;
        request.download.downloadDetails.audio = (com.melvero.mca.go.data.downloads.LanguageDataRemote) audio;
        // update gets the same download object changed above, so what is saved carries both
        // tracks.
        dataSource.update(request.download);
        BaseActivity.onContentLoaded(activity);
        BaseActivity.refreshOptionsMenu(activity);
        return null;
    }
}
