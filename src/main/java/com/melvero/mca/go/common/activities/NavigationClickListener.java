package com.melvero.mca.go.common.activities;

import android.view.Gravity;
import android.view.View;

final class NavigationClickListener implements View.OnClickListener {
    final BaseActivity activity;

    NavigationClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        // With the start drawer open the click closes it; otherwise it acts as back,
        // which in a ViewPagerActivity first closes an open filter form.
        if (activity.drawerLayout.isDrawerOpen(Gravity.START)) {
            activity.closeDrawer();
        } else {
            activity.onBackPressed();
        }
    }
}
