package com.melvero.mca.go.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs the app's small tasks one after another on the main thread, in the order they come.
 */
public final class TaskQueue {
    private static TaskQueue instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private TaskQueue() {
    }

    public static synchronized TaskQueue getInstance(Context context) {
        if (instance == null) {
            instance = new TaskQueue();
        }
        return instance;
    }

    public void execute(Runnable task) {
        handler.post(task);
    }
}
