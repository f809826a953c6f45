/*
 * Holds the hour strings offered for one weekday, built from a JSON object or rebuilt from a
 * Parcel. The Parcel layout is the weekday, then the array length, then the strings, and the
 * Parcel constructor reads them back in that order.
 */
package com.telnetro.chattable.comm;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

public class AvailableOpeningHours implements Parcelable {
    public static final Parcelable.Creator<AvailableOpeningHours> CREATOR = new AvailableOpeningHoursCreator();
    public final int weekDay;
    public String[] hours;

    AvailableOpeningHours(Parcel parcel) {
        weekDay = parcel.readInt();
        // The length written before the strings sizes the array that readStringArray fills.
        int len = parcel.readInt();
        hours = new String[len];
        parcel.readStringArray(hours);
    }

    private AvailableOpeningHours(int weekDay, String[] hours) {
        this.weekDay = weekDay;
        this.hours = hours;
    }

    public static AvailableOpeningHours fromJson(JSONObject data) throws JsonResponseException {
        DottedJson json = new DottedJson(data);

        int weekDay = json.getRequiredInt("weekday");

        JSONArray hours = json.getArray("hours");

        // A missing hours array gives an empty list rather than an error, and OpeningHoursDialog
        // then shows nothing.
        int len = 0;
        if (hours != null) {
            len = hours.length();
        }

        String[] strings = new String[len];

        for (int i = 0; i < len; i++) {
            // optString does not throw for an entry that is not a string.
            strings[i] = hours.optString(i);
        }

        return new AvailableOpeningHours(weekDay, strings);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(weekDay);
        parcel.writeInt(hours.length);
        parcel.writeStringArray(hours);
    }
}
