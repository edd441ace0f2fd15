package com.melvero.mca.go.home.activities;

import android.os.Bundle;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.drawer.NavigationExtras;
import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.common.drawer.analytics.DrawerItemGenerator;

/**
 * The home screen: the first section of the drawer.
 */
public class HomeActivity extends BaseActivity {

    /** The extras that open the home screen. */
    public static Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extraNav", NavigationExtras.create(Destination.HOME, null, 0, false));
        return bundle;
    }

    @Override
    public boolean isTopLevelScreen() {
        return true;
    }

    @Override
    public void refreshTitle() {
        setSectionTitle(formatTitle(DrawerItemGenerator.INSTANCE.getHomeDrawerItem().getName().getText().toString()));
    }
}
