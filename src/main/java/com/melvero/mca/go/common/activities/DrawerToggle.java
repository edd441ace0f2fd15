/*
 * Connects the navigation drawer to the toolbar's toggle icon and passes the open and close
 * strings to the toggle. On each slide step it raises the moving drawer above its sibling views.
 */
package com.melvero.mca.go.common.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import mx.movistar.go.R;

final class DrawerToggle extends ActionBarDrawerToggle {
    final BaseActivity activity;

    DrawerToggle(BaseActivity activity, Activity baseActivity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(baseActivity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.activity = activity;
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
        activity.drawerLayout.bringChildToFront(drawerView);
        // bringChildToFront only reorders the children, so a new layout pass is requested for the
        // new order to take effect.
        activity.drawerLayout.requestLayout();
    }
}
