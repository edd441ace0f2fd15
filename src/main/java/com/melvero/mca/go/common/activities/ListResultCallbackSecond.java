package com.melvero.mca.go.common.activities;

import com.melvero.mca.gvpclient.requests.Callback;

import java.util.List;

final class ListResultCallbackSecond extends Callback {
  final BaseActivity activity;

  ListResultCallbackSecond(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onSuccess(Object result) {
    // As in ListResultCallback, the result must be a List or null.
    List services = (List)result;
    this.activity.onServicesLoaded(services);
  }
}
