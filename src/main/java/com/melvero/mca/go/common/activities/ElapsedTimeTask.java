package com.melvero.mca.go.common.activities;

import java.util.TimerTask;

final class ElapsedTimeTask extends TimerTask {
    final BaseActivity activity;

    ElapsedTimeTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Runs on the Timer's thread and raises the shared static counter.
        BaseActivity.runningActivities++;
    }
}
