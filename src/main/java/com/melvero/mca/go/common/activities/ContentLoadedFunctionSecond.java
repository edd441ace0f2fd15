package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.data.downloads.ContentItem;
import com.melvero.mca.go.data.downloads.DownloadManager;
import com.melvero.mca.go.eventbus.dispatchers.DownloadItem;

import kotlin.jvm.functions.Function1;

final class ContentLoadedFunctionSecond implements Function1 {
  final BaseActivity activity;
  final DownloadItem filter;
  final DownloadManager repository;

  ContentLoadedFunctionSecond(BaseActivity activity, DownloadItem filter, DownloadManager repository) {
    super();
    this.activity = activity;
    this.filter = filter;
    this.repository = repository;
  }

  @Override
  public final Object invoke(Object value) {
    ContentItem content = (ContentItem)value;
    // Sets detail, where ContentLoadedFunction sets item, before the same refresh and menu steps.
    this.filter.viewPager.filterLayout.detail = content;
    this.repository.refreshDownloadDetail(this.filter.viewPager);
    BaseActivity.onContentLoaded(this.activity);
    BaseActivity.refreshOptionsMenu(this.activity);
    return null;
  }
}
