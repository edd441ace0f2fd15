/*
 * Timer task that raises BaseActivity's shared static runningActivities counter by one when run;
 * the held activity is not read.
 */
package com.melvero.mca.go.common.activities;

import java.util.TimerTask;

final class RunningActivitiesIncrementTask extends TimerTask {
    final BaseActivity activity;

    RunningActivitiesIncrementTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BaseActivity.runningActivities++;
    }
}
