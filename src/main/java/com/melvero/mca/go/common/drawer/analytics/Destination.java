/*
 * Lists the navigation targets, each tagged with an integer code equal to its declaration
 * position, from HOME at 0 to D2P at 29. getCode returns that code as an int and getCodeLong as a
 * long.
 */
package com.melvero.mca.go.common.drawer.analytics;

public enum Destination {

    HOME(0),
    TV_GUIDE(1),
    SEARCH(2),
    VOD_DETAIL(3),
    LIVE_DETAIL(4),
    PLAY_LIVE(5),
    PLAY_VOD(6),
    MY_TV(7),
    MY_TV_WATCHED(8),
    MY_TV_WISHLIST(9),
    MY_TV_FOLLOW(10),
    MY_TV_FUTURE_RECORDINGS(11),
    MY_TV_FINISHED_RECORDINGS(12),
    MY_TV_TRANSACTIONAL(13),
    OPEN_EXTERNAL_URL(14),
    SHOW_POP_UP(15),
    LOGOUT(16),
    THEMATIC(17),
    CATCHUP(18),
    TVOD(19),
    CHANNEL_HOME(20),
    PREFERENCES(21),
    PREFERENCES_SECOND_LEVEL(22),
    MY_ACCOUNT(23),
    MY_ACCOUNT_SUBSCRIPTIONS(24),
    MY_ACCOUNT_PREFERENCES(25),
    PANIC_MODE(26),
    SUBSCRIPTION_DETAIL(27),
    AMAZON_ACTIVATION_PAGE(28),
    D2P(29);

    public int code;

    private Destination(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    /**
     * Widens the int code to long, so TV_GUIDE gives 1L.
     */
    public final long getCodeLong() {
        return this.code;
    }

}
