/*
 * Turns one JSON person object into an immutable value and carries it across Android components as
 * a Parcelable. fromJson reads through DottedJson, and only "id" is required; without it,
 * JsonResponseException is thrown. name, city, country.code and country.name become null when
 * missing, and a missing country.id becomes 0.
 */
package com.telnetro.chattable.comm;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Another user as a check-in or reservation shows them. The read order in the Parcel constructor
 * must match writeToParcel.
 */
public class Person implements Parcelable {
    public static final Parcelable.Creator<Person> CREATOR = new PersonCreator();
    public final long userId;
    public final String name;
    public final long countryId;
    public final String countryCode;
    public final String countryName;
    public final String city;

    Person(Parcel parcel) {
        userId = parcel.readLong();
        name = parcel.readString();
        countryId = parcel.readLong();
        countryCode = parcel.readString();
        countryName = parcel.readString();
        city = parcel.readString();
    }

    private Person(long userId, String name, long countryId, String countryCode, String countryName, String city) {
        this.userId = userId;
        this.name = name;
        this.countryId = countryId;
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.city = city;
    }

    public static Person fromJson(JSONObject data) throws JsonResponseException {
        DottedJson json = new DottedJson(data);
        long userId = json.getRequiredLong("id");
        // getStringOrNull keeps absent text as null rather than the empty string getString would
        // give, so callers must null-check these fields.
        return new Person(userId, json.getStringOrNull("name"), json.getLong("country.id"),
                json.getStringOrNull("country.code"), json.getStringOrNull("country.name"),
                json.getStringOrNull("city"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Two longs and four strings in this exact order; Person(Parcel) reads them back the same
        // way.
        parcel.writeLong(userId);
        parcel.writeString(name);
        parcel.writeLong(countryId);
        parcel.writeString(countryCode);
        parcel.writeString(countryName);
        parcel.writeString(city);
    }
}
