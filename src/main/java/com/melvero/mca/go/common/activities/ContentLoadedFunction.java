package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.data.downloads.ContentItem;
import com.melvero.mca.go.data.downloads.DownloadManager;
import com.melvero.mca.go.eventbus.dispatchers.ShowSubtitlesEvent;

import kotlin.jvm.functions.Function1;

final class ContentLoadedFunction implements Function1 {
  final BaseActivity activity;
  final ShowSubtitlesEvent filter;
  final DownloadManager repository;

  ContentLoadedFunction(BaseActivity activity, ShowSubtitlesEvent filter, DownloadManager repository) {
    super();
    this.activity = activity;
    this.filter = filter;
    this.repository = repository;
  }

  @Override
  public final Object invoke(Object value) {
    ContentItem content = (ContentItem)value;
    // The item is set before the refresh call, which receives this same viewPager.
    this.filter.viewPager.filterLayout.item = content;
    this.repository.refreshDownloadDetail(this.filter.viewPager);
    // Runs after the refresh call, followed by the options menu refresh.
    BaseActivity.onContentLoaded(this.activity);
    BaseActivity.refreshOptionsMenu(this.activity);
    return null;
  }
}
