/*
 * Holds one int identifier, assigned once during class initialization.
 */
package com.google.android.gms.cast;

public final class R$id
{
    static
    {
        cast_notification_id = 2131427443;
    }
    
    private R$id() {
    }
    
    public static final int cast_notification_id;
}
