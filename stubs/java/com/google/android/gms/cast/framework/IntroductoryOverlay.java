// Stand-in for the cast framework's IntroductoryOverlay: introduces the cast button once with a dialog showing the
// title (or every time without setSingleTime), and tells the listener when it is dismissed.
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.MenuItem;

public class IntroductoryOverlay {

    public interface OnOverlayDismissedListener {
        void onOverlayDismissed();
    }

    public static class Builder {
        private final Activity activity;
        private int title;
        private boolean singleTime;
        private OnOverlayDismissedListener listener;

        /**
         * This stub ignores the button; the cast framework centres its highlight on that menu
         * item.
         */
        public Builder(Activity activity, MenuItem button) {
            this.activity = activity;
        }

        public Builder setTitleText(int title) {
            this.title = title;
            return this;
        }

        public Builder setSingleTime() {
            singleTime = true;
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            this.listener = listener;
            return this;
        }

        public IntroductoryOverlay build() {
            return new IntroductoryOverlay(this);
        }
    }

    private final Builder builder;

    private IntroductoryOverlay(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        SharedPreferences shown = builder.activity.getSharedPreferences("cast_introductory_overlay", Activity.MODE_PRIVATE);
        if (builder.singleTime && shown.getBoolean("shown", false)) return;
        shown.edit().putBoolean("shown", true).apply();
        // A plain dialog replaces the framework's overlay drawn over the button.
        new AlertDialog.Builder(builder.activity).setMessage(builder.title).setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    if (builder.listener != null) builder.listener.onOverlayDismissed();
                }).show();
    }
}
