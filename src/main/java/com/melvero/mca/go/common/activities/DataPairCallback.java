package com.melvero.mca.go.common.activities;

import kotlin.jvm.functions.Function2;

/**
 * video and licence must be ContentItem or the casts throw ClassCastException; the download is
 * saved only after both are set.
 */
final class DataPairCallback implements Function2<Object, Object, Object> {
    final BaseActivity activity;
    final com.melvero.mca.go.eventbus.dispatchers.RequestItem request;
    final com.melvero.mca.go.data.downloads.DownloadManager dataSource;

    DataPairCallback(BaseActivity activity,
                     com.melvero.mca.go.eventbus.dispatchers.RequestItem request,
                     com.melvero.mca.go.data.downloads.DownloadManager dataSource) {
        this.activity = activity;
        this.request = request;
        this.dataSource = dataSource;
    }
    @Override
    public final Object invoke(Object video, Object licence) {
        request.download.content.video = (com.melvero.mca.go.data.downloads.ContentItem) video;
        request.download.content.licence = (com.melvero.mca.go.data.downloads.ContentItem) licence;
        dataSource.update(request.download);
        BaseActivity.access$4300(activity);
        BaseActivity.access$4400(activity);
        return null;
    }
}
