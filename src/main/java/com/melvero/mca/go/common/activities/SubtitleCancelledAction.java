/*
 * A no-argument Kotlin callback that removes the event's download from the download manager by its
 * id. It then has BaseActivity mark the content as loaded and refresh the options menu for the
 * activity.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.data.downloads.DownloadManager;
import com.melvero.mca.go.eventbus.dispatchers.ShowSubtitlesEvent;

import kotlin.jvm.functions.Function0;

final class SubtitleCancelledAction implements Function0 {
  final BaseActivity activity;
  final DownloadManager repository;
  final ShowSubtitlesEvent filter;

  SubtitleCancelledAction(BaseActivity activity, DownloadManager repository, ShowSubtitlesEvent filter) {
    super();
    this.activity = activity;
    this.repository = repository;
    this.filter = filter;
  }

  @Override
  public final Object invoke() {
    // Unlike the Function1 variants, no content is stored; the download is dropped.
    this.repository.remove(this.filter.download.id);
    BaseActivity.onContentLoaded(this.activity);
    BaseActivity.refreshOptionsMenu(this.activity);
    // Function0 needs an Object result, and there is no value to give, so it returns null.
    return null;
  }
}
