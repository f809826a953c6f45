/*
 * Rebuilds Person objects and Person arrays from a Parcel: createFromParcel and newArray delegate
 * to the named helpers, which call Person's Parcel constructor or allocate an empty array.
 */
package com.telnetro.chattable.comm;

import android.os.Parcel;
import android.os.Parcelable;

final class PersonCreator implements Parcelable.Creator<Person> {
    public Person createPerson(Parcel in) {
        return new Person(in);
    }

    public Person[] newPersonArray(int size) {
        return new Person[size];
    }

    @Override
    public Person createFromParcel(Parcel parcel) {
        return createPerson(parcel);
    }

    @Override
    public Person[] newArray(int i) {
        return newPersonArray(i);
    }
}
