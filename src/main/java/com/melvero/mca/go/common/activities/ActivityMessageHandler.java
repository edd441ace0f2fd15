/*
 * Listens for messages on the activity's handler and restarts the activity's session when a
 * message's what is 1; any other message is ignored.
 */
package com.melvero.mca.go.common.activities;

import android.os.Handler;
import android.os.Message;

final class ActivityMessageHandler implements Handler.Callback {
  final BaseActivity activity;

  ActivityMessageHandler(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final boolean handleMessage(Message message) {
    boolean restart;
    if(message.what == 1) {
      restart = true;
    } else {
      restart = false;
    }

    if(restart) {
      this.activity.restartSession();
    }

    // Returning false leaves the message unhandled, so the Handler's own handleMessage still runs.
    return false;
  }
}
