package com.melvero.mca.go.eventbus.dispatchers;

import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.eventbus.events.GoToEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the drawer to open a section, as its item does.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    public static void goTo(Destination destination) {
        EventBus.getDefault().post(new GoToEvent(destination));
    }

    public static void goToMyTvTransactional() {
        goTo(Destination.MY_TV_TRANSACTIONAL);
    }
}
