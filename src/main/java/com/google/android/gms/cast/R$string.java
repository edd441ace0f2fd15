/*
 * Four int identifiers set in the static initializer and exposed as read-only static fields.
 */
package com.google.android.gms.cast;

public final class R$string
{
    static
    {
        cast_notification_connected_message = 2131886166;
        cast_notification_connecting_message = 2131886167;
        cast_notification_default_channel_name = 2131886168;
        cast_notification_disconnect = 2131886169;
    }
    
    /**
     * Private so the class is used only through its static fields, never as an object.
     */
    private R$string() {
    }
    
    public static final int cast_notification_connected_message;
    public static final int cast_notification_connecting_message;
    public static final int cast_notification_default_channel_name;
    public static final int cast_notification_disconnect;
}
