package com.melvero.mca.go.home.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.drawer.NavigationExtras;
import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.common.drawer.analytics.DrawerItemGenerator;
import com.melvero.mca.go.notifications.activities.NotificationActivity;
import com.melvero.mca.go.player.dialogs.PlayerDialogs;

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A newer version in the market, found by the splash: offered here as on the login screen.
        if (getIntent().getBooleanExtra("key_new_update_available", false)) {
            PlayerDialogs.showUpdateAvailableDialog(this);
        }
        // Signed in after a notification's tap opened the splash: its content is shown next.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean("notification_clicked", false)) {
            preferences.edit().putBoolean("notification_clicked", false).apply();
            startActivity(new Intent(this, NotificationActivity.class));
        }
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
