/*
 * Result callback for player initialisation. When a request fails while the shared network flag is
 * false, it shows a connection error dialog on the given context. Errors while the network is
 * available, and all successes, are ignored.
 */
package com.melvero.mca.go.common.activities;

import android.app.Activity;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.tasks.RequestCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class PlayerInitErrorListener implements RequestCallback {
  final BaseActivity activity;
  final Activity context;

  PlayerInitErrorListener(BaseActivity activity, Activity context) {
    super();
    this.activity = activity;
    this.context = context;
  }

  @Override
  public final void onError(ApiException error) {
    if(!BaseActivity.networkAvailable) {
      DialogHelper.showConnectionErrorDialog(this.context);
    }

  }

  @Override
  public final void onSuccess(Object result) {
  }
}
