/*
 * Lets Android rebuild a Restaurant from a Parcel through its Parcel constructor and allocate
 * typed arrays.
 */
package com.telnetro.chattable.comm;

import android.os.Parcel;
import android.os.Parcelable;

final class RestaurantCreator implements Parcelable.Creator<Restaurant> {
    @Override
    public Restaurant createFromParcel(Parcel parcel) {
        return new Restaurant(parcel);
    }

    @Override
    public Restaurant[] newArray(int i) {
        return new Restaurant[i];
    }
}
