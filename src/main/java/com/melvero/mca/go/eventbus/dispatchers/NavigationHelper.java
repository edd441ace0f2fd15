package com.melvero.mca.go.eventbus.dispatchers;

import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.eventbus.events.GoToEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the navigation drawer, through the EventBus, to open a section.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    public static void navigate(Destination destination) {
        EventBus.getDefault().post(new GoToEvent(destination));
    }
}
