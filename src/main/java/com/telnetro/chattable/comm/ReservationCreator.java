/*
 * Rebuilds Reservation objects and Reservation arrays from a Parcel. The Parcelable.Creator
 * methods createFromParcel and newArray delegate to helpers that call Reservation's Parcel
 * constructor or allocate an empty array.
 */
package com.telnetro.chattable.comm;

import android.os.Parcel;
import android.os.Parcelable;

final class ReservationCreator implements Parcelable.Creator<Reservation> {
    public Reservation createReservation(Parcel in) {
        return new Reservation(in);
    }

    public Reservation[] newReservationArray(int size) {
        return new Reservation[size];
    }

    @Override
    public Reservation createFromParcel(Parcel parcel) {
        return createReservation(parcel);
    }

    @Override
    public Reservation[] newArray(int i) {
        return newReservationArray(i);
    }
}
