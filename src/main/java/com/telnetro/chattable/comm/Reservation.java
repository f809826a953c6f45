/*
 * Holds a reservation's id, time and user, parsed from a server JSON object or passed through a
 * Parcel. fromJson converts the server's UTC time string into the device's time zone, using the
 * same pattern, before storing it. The Parcel layout is the id, then the date string, then the
 * user.
 */
package com.telnetro.chattable.comm;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

public class Reservation implements Parcelable {
    public static final Parcelable.Creator<Reservation> CREATOR = new ReservationCreator();
    public final long id;
    public final String date;
    public final Person user;

    Reservation(Parcel parcel) {
        id = parcel.readLong();
        date = parcel.readString();
        // Person's class loader is needed to re-create the nested user, and this read order must
        // mirror writeToParcel.
        user = parcel.readParcelable(Person.class.getClassLoader());
    }

    public Reservation(long id, String date, Person user) {
        this.id = id;
        this.date = date;
        this.user = user;
    }

    public static Reservation fromJson(JSONObject data) throws JsonResponseException {
        DottedJson json = new DottedJson(data);
        JSONObject userJson = json.getObject("user");
        // The server sends a UTC time under date.date. It is stored in the device zone, or as null
        // if it is missing or cannot be parsed.
        String date = convertUtcToLocal(json.getStringOrNull("date.date"));
        Person user = Person.fromJson(userJson);
        long id = json.getRequiredLong("id");

        return new Reservation(id, date, user);

    }

    private static String convertUtcToLocal(String date) {
        String newDate = null;
        // A missing date stays null without being logged.
        if (date == null) {
            return null;
        }
        try {
            // Both formats use the same pattern, so only the zone changes: 21:30:00 UTC becomes
            // 23:30:00 in a zone two hours ahead, and the date part moves to the next day.
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date utcDate = utcFormat.parse(date);

            SimpleDateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            localFormat.setTimeZone(TimeZone.getDefault());

            newDate = localFormat.format(utcDate);
        } catch (ParseException e) {
            Log.e("Reservation", "Error parsing utc date");
        }

        return newDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(date);
        parcel.writeParcelable(user, 0);
    }
}
