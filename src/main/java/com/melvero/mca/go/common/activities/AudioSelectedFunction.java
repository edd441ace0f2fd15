/*
 * Handles a choice in BaseActivity's audio-only dialog. The picked value, cast to
 * LanguageDataRemote, becomes the download's audio, and the download is saved. The activity's
 * popup reference is then cleared and its menu rebuilt. As a raw Function1 it accepts any object;
 * only the cast checks the type, throwing ClassCastException on anything else.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.data.downloads.LanguageDataRemote;
import com.melvero.mca.go.data.downloads.DownloadManager;
import com.melvero.mca.go.eventbus.dispatchers.DownloadItem;

import kotlin.jvm.functions.Function1;

final class AudioSelectedFunction implements Function1 {
  final BaseActivity activity;
  final DownloadItem filter;
  final DownloadManager repository;

  AudioSelectedFunction(BaseActivity activity, DownloadItem filter, DownloadManager repository) {
    super();
    this.activity = activity;
    this.filter = filter;
    this.repository = repository;
  }

  @Override
  public final Object invoke(Object value) {
    LanguageDataRemote content = (LanguageDataRemote)value;
    // Sets the audio, where SubtitleSelectedFunction sets the subtitle, before the same update and
    // menu steps.
    this.filter.download.downloadDetails.audio = content;
    this.repository.update(this.filter.download);
    BaseActivity.onContentLoaded(this.activity);
    BaseActivity.refreshOptionsMenu(this.activity);
    return null;
  }
}
