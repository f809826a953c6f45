package com.telnetro.chattable.comm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory that builds UserCheckIns through its Parcel constructor.
 */
final class UserCheckInsCreator implements Parcelable.Creator<UserCheckIns> {
    @Override
    public UserCheckIns createFromParcel(Parcel parcel) {
        return new UserCheckIns(parcel);
    }

    @Override
    public UserCheckIns[] newArray(int i) {
        return new UserCheckIns[i];
    }
}
