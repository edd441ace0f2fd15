/*
 * Carries a thematic screen's channel and sub-channel ids through a Parcel as two longs, channelId
 * first; createFromParcel must read them back in that same order.
 */
package com.melvero.mca.go.thematic.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The channel, and sub-channel (-1 for none), a thematic screen opens on.
 */
public class ThematicExtras implements Parcelable {
    public final long channelId;
    public final long subChannelId;

    public ThematicExtras(long channelId, long subChannelId) {
        this.channelId = channelId;
        this.subChannelId = subChannelId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(channelId);
        dest.writeLong(subChannelId);
    }

    public static final Creator<ThematicExtras> CREATOR = new Creator<ThematicExtras>() {
        @Override
        public ThematicExtras createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first long read becomes channelId.
            return new ThematicExtras(in.readLong(), in.readLong());
        }

        @Override
        public ThematicExtras[] newArray(int size) {
            return new ThematicExtras[size];
        }
    };
}
