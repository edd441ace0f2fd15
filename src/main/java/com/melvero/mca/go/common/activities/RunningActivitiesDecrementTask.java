/*
 * Timer task that lowers BaseActivity's shared static runningActivities counter by one when run;
 * the held activity is not read.
 */
package com.melvero.mca.go.common.activities;

import java.util.TimerTask;

final class RunningActivitiesDecrementTask extends TimerTask {
    final BaseActivity activity;

    RunningActivitiesDecrementTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BaseActivity.runningActivities--;
    }
}
