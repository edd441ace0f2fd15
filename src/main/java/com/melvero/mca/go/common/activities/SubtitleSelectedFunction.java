package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.data.downloads.LanguageDataRemote;
import com.melvero.mca.go.data.downloads.DownloadManager;
import com.melvero.mca.go.eventbus.dispatchers.ShowSubtitlesEvent;

import kotlin.jvm.functions.Function1;

final class SubtitleSelectedFunction implements Function1 {
  final BaseActivity activity;
  final ShowSubtitlesEvent filter;
  final DownloadManager repository;

  SubtitleSelectedFunction(BaseActivity activity, ShowSubtitlesEvent filter, DownloadManager repository) {
    super();
    this.activity = activity;
    this.filter = filter;
    this.repository = repository;
  }

  @Override
  public final Object invoke(Object value) {
    LanguageDataRemote content = (LanguageDataRemote)value;
    // The subtitle is set before the update call, which receives this same download.
    this.filter.download.downloadDetails.subtitle = content;
    this.repository.update(this.filter.download);
    // Runs after the update call, followed by the options menu refresh.
    BaseActivity.onContentLoaded(this.activity);
    BaseActivity.refreshOptionsMenu(this.activity);
    return null;
  }
}
