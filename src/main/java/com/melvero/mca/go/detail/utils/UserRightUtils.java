package com.melvero.mca.go.detail.utils;

import com.melvero.mca.gvpclient.model.UserRight;

import java.util.List;

/**
 * Finds the user's right to a content.
 */
public final class UserRightUtils {

    private UserRightUtils() {
    }

    /** @return the right bought for that commercial id, or null */
    public static UserRight findByCommercialId(String commercialId, List<UserRight> rights) {
        for (UserRight right : rights) {
            if (commercialId != null && commercialId.equals(right.commercialId)) {
                return right;
            }
        }
        return null;
    }

    /** @return the right given by one of those subscriptions, or null */
    public static UserRight findBySubscriptions(List<Long> subscriptions, List<UserRight> rights) {
        for (UserRight right : rights) {
            if (subscriptions != null && subscriptions.contains(right.subscriptionId)) {
                return right;
            }
        }
        return null;
    }
}
