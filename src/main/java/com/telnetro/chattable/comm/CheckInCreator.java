/*
 * Rebuilds CheckIn objects and CheckIn arrays from a Parcel: the two Parcelable.Creator methods
 * delegate to the named helpers, which call CheckIn's Parcel constructor or allocate an empty
 * array.
 */
package com.telnetro.chattable.comm;

import android.os.Parcel;
import android.os.Parcelable;

final class CheckInCreator implements Parcelable.Creator<CheckIn> {
    public CheckIn createCheckIn(Parcel in) {
        return new CheckIn(in);
    }

    public CheckIn[] newCheckInArray(int size) {
        return new CheckIn[size];
    }

    @Override
    public CheckIn createFromParcel(Parcel parcel) {
        return createCheckIn(parcel);
    }

    @Override
    public CheckIn[] newArray(int i) {
        return newCheckInArray(i);
    }
}
