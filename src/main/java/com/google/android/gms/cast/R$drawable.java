/*
 * Static int identifiers grouped in one class that nothing outside it can instantiate.
 */
package com.google.android.gms.cast;

public final class R$drawable
{
    static
    {
        // Assigned here rather than inline, so these two are not compile-time constants and
        // callers read them at run time.
        cast_ic_notification_connecting = 2131230877;
        cast_ic_notification_on = 2131230882;
    }
    
    private R$drawable() {
    }
    
    public static final int cast_ic_notification_0 = 2131230874;
    public static final int cast_ic_notification_1 = 2131230875;
    public static final int cast_ic_notification_2 = 2131230876;
    public static final int cast_ic_notification_connecting;
    public static final int cast_ic_notification_on;
}
