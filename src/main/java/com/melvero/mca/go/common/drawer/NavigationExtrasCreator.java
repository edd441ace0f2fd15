/*
 * Builds NavigationExtras from a Parcel through its Parcel constructor and allocates typed arrays
 * for Android's Parcelable machinery.
 */
package com.melvero.mca.go.common.drawer;

import android.os.Parcel;
import android.os.Parcelable;

final class NavigationExtrasCreator implements Parcelable.Creator<NavigationExtras> {

    @Override
    public final NavigationExtras[] newArray(int size) {
        return new NavigationExtras[size];
    }

    @Override
    public final NavigationExtras createFromParcel(Parcel in) {
        return new NavigationExtras(in);
    }

}
