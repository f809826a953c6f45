package com.telnetro.chattable.comm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory that builds Restaurant.OpeningHour through its Parcel constructor.
 */
final class OpeningHourCreator implements Parcelable.Creator<Restaurant.OpeningHour> {
    @Override
    public Restaurant.OpeningHour createFromParcel(Parcel parcel) {
        return new Restaurant.OpeningHour(parcel);
    }

    @Override
    public Restaurant.OpeningHour[] newArray(int i) {
        return new Restaurant.OpeningHour[i];
    }
}
