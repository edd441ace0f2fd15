/*
 * Handles the DRM initialisation result code. It stores a DrmStatus in CiConfig and sets the
 * shared sdkInitialized flag. For any failure it disables playback on the activity and reports a
 * playback error. Codes -1000 and -1001 get their own statuses; any other code is a success only
 * when it is 0.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.local.settings.store.CiConfig;
import com.melvero.mca.go.player.drm.DrmStatus;
import com.melvero.mca.player.drm.core.DrmInitListener;

import mx.movistar.go.R;

final class DrmInitCallback implements DrmInitListener {
  final DrmInitTask task;

  DrmInitCallback(DrmInitTask task) {
    super();
    this.task = task;
  }

  @Override
  public final void onDrmInitResult(int code) {
    String tag = BaseActivity.logTag;
    String message = "[initDrmResult] code:" + code;

    // Starts as true so that, in the normal branch, only code 0 stays a success. For example, code
    // 5 sets it to false and stores PERSONALISATION.
    boolean success = true;
    // -1000: rooted device, -1001: insecure device
    if(code != -1000 && code != -1001) {
      if(code != 0) {
        success = false;
      }

      // In this branch sdkInitialized follows success, but in the rooted and insecure branch it is
      // set to true even though playback is disabled.
      BaseActivity.sdkInitialized = success;
      String resultTag = BaseActivity.logTag;
      String resultMessage = "[initializePlayer.initDRMAsync] " + success;
      if(success) {
        CiConfig.setDrmStatus(this.task.context, DrmStatus.SAFE);
      } else {
        CiConfig.setDrmStatus(this.task.context, DrmStatus.PERSONALISATION);
        this.task.activity.onPlaybackDisabled();
        BaseActivity.showPlaybackError(this.task.context.getApplicationContext(), "Failed personalisation", DrmStatus.PERSONALISATION);
      }
    } else {
      BaseActivity.sdkInitialized = true;
      String errorMessage = "Playback disabled";
      DrmStatus status = DrmStatus.PERSONALISATION;
      if(code == -1000) {
        errorMessage = new StringBuilder().append("Device rooted. ").append("Playback disabled").toString();
        status = DrmStatus.ROOTED;
        CiConfig.setDrmStatus(this.task.context, DrmStatus.ROOTED);
      } else if(code == -1001) {
        errorMessage = new StringBuilder().append("Device insecure. ").append("Playback disabled").toString();
        status = DrmStatus.INSECURE;
        CiConfig.setDrmStatus(this.task.context, DrmStatus.INSECURE);
        // Only the insecure case shows a dialog before the playback error; the rooted case goes
        // straight to disabling playback.
        DialogHelper.showDialogWithMessageRes(this.task.context, R.string.login_error_dialog_title, R.string.player_incompatible_drm_insecure);
      }

      this.task.activity.onPlaybackDisabled();
      BaseActivity.showPlaybackError(this.task.context.getApplicationContext(), errorMessage, status);
    }

  }
}
