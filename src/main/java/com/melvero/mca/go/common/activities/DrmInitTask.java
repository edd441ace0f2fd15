/*
 * Background request that resets the stored DRM status to UNTESTED, initialises DrmManager with
 * the application context, and starts DRM setup. DrmInitCallback receives the result code.
 */
package com.melvero.mca.go.common.activities;

import android.app.Activity;
import android.content.Context;

import com.melvero.mca.go.local.settings.store.CiConfig;
import com.melvero.mca.go.player.drm.DrmStatus;
import com.melvero.mca.gvpclient.tasks.RequestTask;
import com.melvero.mca.player.drm.core.DrmManager;

final class DrmInitTask extends RequestTask {
  final BaseActivity activity;
  final Activity context;

  DrmInitTask(BaseActivity activity, Activity context) {
    super();
    this.activity = activity;
    this.context = context;
  }

  @Override
  public final Object runRequest() {
    Context applicationContext = this.activity.getApplicationContext();
    // UNTESTED is written first, so the stored status shows a pending test until the callback
    // writes its outcome in every branch.
    CiConfig.setDrmStatus(this.context, DrmStatus.UNTESTED);
    DrmManager.initialize(applicationContext);
    DrmManager.getInstance().initDrm(applicationContext, true, true, new DrmInitCallback(this));
    return false;
  }
}
