/*
 * Observes network changes for the activity. On each notification it reads connectivity, logs the
 * active network, and reports the change. It then refreshes the UI, prepares and saves the session
 * if one exists, rebuilds the options menu, and shows the network alert.
 */
package com.melvero.mca.go.common.activities;

import android.arch.lifecycle.Observer;
import android.net.NetworkInfo;

import com.melvero.mca.go.common.utils.NetworkUtils;

import mx.movistar.go.R;

final class NetworkChangeObserver implements Observer {
  final BaseActivity activity;
  /**
   * Cleared at the end of onChanged, so it is true only while the first notification is being
   * processed.
   */
  private boolean firstNetworkReceive;

  NetworkChangeObserver(BaseActivity activity) {
    super();
    this.activity = activity;
    this.firstNetworkReceive = true;
  }

  @Override
  public final void onChanged(Object value) {
    boolean connected = NetworkUtils.isConnected(this.activity.getApplicationContext());

    NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(this.activity.getApplicationContext());
    BaseActivity.logNetworkInfo(networkInfo);
    // Only a reconnection after the first notification counts as a restored network
    BaseActivity.onNetworkStateChanged(this.activity, !this.firstNetworkReceive && connected, networkInfo);
    this.activity.updateUi();
    if(this.activity.gvpSession != null) {
      BaseActivity.prepareSession(this.activity);
      this.activity.gvpSession.saveSession();
    }

    this.activity.invalidateOptionsMenu();
    // The alert strings are passed on every notification, including the first one and connected
    // ones.
    String alertTitle = this.activity.getString(R.string.downloads_lose_network_alert_title);
    String alertMessage = this.activity.getString(R.string.downloads_lose_network_alert_message);
    BaseActivity.showNetworkAlert(this.activity, alertTitle, alertMessage);
    this.firstNetworkReceive = false;
  }
}
