/*
 * Request callback that casts a successful result to a List of services and passes it to the
 * activity's onServicesLoaded; onError is not overridden here.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.gvpclient.requests.Callback;

import java.util.List;

final class ListResultCallback extends Callback {
  final BaseActivity activity;

  ListResultCallback(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onSuccess(Object result) {
    List services = (List)result;
    this.activity.onServicesLoaded(services);
  }
}
