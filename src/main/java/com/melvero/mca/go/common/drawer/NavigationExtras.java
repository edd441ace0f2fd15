/*
 * Carries one navigation request (destination name, title, menu index, channel id and two flags)
 * between Android components as a Parcelable. The create factory fills it for a user-triggered
 * move; writeToParcel and the Parcel constructor must handle the same six fields in the same
 * order. CREATOR hands incoming parcels to NavigationExtrasCreator, which calls that constructor.
 */
package com.melvero.mca.go.common.drawer;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvero.mca.go.common.drawer.analytics.Destination;

public class NavigationExtras implements Parcelable {

    /**
     * Both indexes default to -1 when no menu entry or channel is set.
     */
    public int menuIndex = -1;
    public int channelId = -1;

    public String navigationType = null;
    public String title;
    public boolean isUserTriggered = false;
    public boolean isSecondary = false;

    public static NavigationExtras create(Destination type, String title, int menuIndex, boolean isSecondary) {
        NavigationExtras extras = new NavigationExtras();
        // Stores the enum constant's name, for example "TV_GUIDE", not its numeric code.
        extras.navigationType = type.name();
        extras.title = title;
        extras.channelId = -1;
        extras.menuIndex = menuIndex;
        extras.isUserTriggered = true;
        extras.isSecondary = isSecondary;
        return extras;
    }

    public NavigationExtras() {
        // Default no params constructor
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any reordering would shift every
     * later value.
     */
    public NavigationExtras(Parcel in) {
        menuIndex = in.readInt();
        channelId = in.readInt();
        navigationType = in.readString();
        title = in.readString();
        // Each boolean travels as a single byte, and any nonzero byte reads back as true.
        isUserTriggered = in.readByte() != 0;
        isSecondary = in.readByte() != 0;
    }

    public static final Parcelable.Creator<NavigationExtras> CREATOR = new NavigationExtrasCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(menuIndex);
        dest.writeInt(channelId);
        dest.writeString(navigationType);
        dest.writeString(title);
        dest.writeByte((byte) (isUserTriggered ? 1 : 0));
        dest.writeByte((byte) (isSecondary ? 1 : 0));
    }

    @Override
    public String toString() {
        return "NavigationExtras [menuIndex=" + menuIndex + ", " +
                "channelId=" + channelId + ", navigationType=" + navigationType + ", title=" + title + ", " +
                "isUserTriggered=" + isUserTriggered + "]";
    }

}
