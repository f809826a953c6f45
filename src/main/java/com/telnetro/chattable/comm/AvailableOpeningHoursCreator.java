/*
 * Lets Android rebuild an AvailableOpeningHours from a Parcel through its Parcel constructor, and
 * allocate typed arrays of it.
 */
package com.telnetro.chattable.comm;

import android.os.Parcel;
import android.os.Parcelable;

final class AvailableOpeningHoursCreator implements Parcelable.Creator<AvailableOpeningHours> {
    @Override
    public AvailableOpeningHours createFromParcel(Parcel parcel) {
        return new AvailableOpeningHours(parcel);
    }

    @Override
    public AvailableOpeningHours[] newArray(int i) {
        return new AvailableOpeningHours[i];
    }
}
