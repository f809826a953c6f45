/*
 * Turns the server's list of the user's reservations into parcelable objects. fromJson reads
 * data.items and passes each entry to RestaurantReservation.fromJson. That method reads the id and
 * the date text, takes the date as UTC, and stores it as calendar fields in the device zone. The
 * outer CREATOR rebuilds the list with the inner CREATOR, so writeTypedList in writeToParcel and
 * createTypedArrayList here must stay a matching pair. data.items, each id and each date are read
 * as required values, not optional ones.
 */
package com.telnetro.chattable.comm;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The signed-in user's reservations, each with its restaurant.
 */
public class UserReservations implements Parcelable {
    public static final Parcelable.Creator<UserReservations> CREATOR = new Parcelable.Creator<UserReservations>() {
        @Override
        public UserReservations createFromParcel(Parcel parcel) {
            // Reads back what writeToParcel wrote with writeTypedList, using the item CREATOR to
            // rebuild each RestaurantReservation in list order.
            return new UserReservations(parcel.createTypedArrayList(RestaurantReservation.CREATOR));
        }

        @Override
        public UserReservations[] newArray(int i) {
            return new UserReservations[i];
        }
    };
    /**
     * Kept as given, and getReservations returns this same list rather than a copy, so changes
     * made through it show up in get and size.
     */
    private final List<RestaurantReservation> reservations;

    private UserReservations(List<RestaurantReservation> reservations) {
        this.reservations = reservations;
    }

    /**
     * Reads {"data": {"items": [{"id": ..., "date": {"date": "yyyy-MM-dd HH:mm:ss"}, "restaurant": {...}}]}};
     * a date that does not parse throws ParseException.
     */
    public static UserReservations fromJson(JSONObject data) throws JsonResponseException, ParseException {
        JSONArray items = new DottedJson(data).getArray("data.items");
        JsonResponseException.checkPresent(items, "data.items");

        // Sized to the item count. An empty items array gives an empty list, not null, so size
        // returns 0.
        List<RestaurantReservation> reservations = new ArrayList<>(items.length());
        for (int i = 0; i < items.length(); i++) {
            reservations.add(RestaurantReservation.fromJson(items.optJSONObject(i)));
        }
        return new UserReservations(reservations);
    }

    public RestaurantReservation get(int i) {
        return reservations.get(i);
    }

    public int size() {
        return reservations.size();
    }

    public List<RestaurantReservation> getReservations() {
        return reservations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(reservations);
    }

    /**
     * One reservation at a restaurant. The date fields are in the device zone; month counts
     * January as 0, as Calendar does.
     */
    public static class RestaurantReservation implements Parcelable {
        public static final Parcelable.Creator<RestaurantReservation> CREATOR = new Parcelable.Creator<RestaurantReservation>() {
            @Override
            public RestaurantReservation createFromParcel(Parcel parcel) {
                return new RestaurantReservation(parcel);
            }

            @Override
            public RestaurantReservation[] newArray(int i) {
                return new RestaurantReservation[i];
            }
        };
        public final long id;
        public final Restaurant restaurant;
        public final int day;
        public final int month;
        public final int year;
        public final int hour;
        public final int minute;

        /**
         * Reads in exactly the order writeToParcel writes: id, restaurant, day, month, year, hour,
         * minute. Changing one side without the other shifts every later value.
         */
        RestaurantReservation(Parcel parcel) {
            id = parcel.readLong();
            restaurant = parcel.readParcelable(Restaurant.class.getClassLoader());
            day = parcel.readInt();
            month = parcel.readInt();
            year = parcel.readInt();
            hour = parcel.readInt();
            minute = parcel.readInt();
        }

        /**
         * Only the calendar fields are copied into the finals; the Calendar itself is not kept.
         */
        private RestaurantReservation(long id, Restaurant restaurant, Calendar date) {
            this.id = id;
            this.restaurant = restaurant;
            day = date.get(Calendar.DAY_OF_MONTH);
            month = date.get(Calendar.MONTH);
            year = date.get(Calendar.YEAR);
            hour = date.get(Calendar.HOUR_OF_DAY);
            minute = date.get(Calendar.MINUTE);
        }

        static RestaurantReservation fromJson(JSONObject data) throws JsonResponseException, ParseException {
            DottedJson json = new DottedJson(data);
            long id = json.getRequiredLong("id");
            String date = json.getStringOrNull("date.date");
            JsonResponseException.checkPresent(date, "date.date");
            // The server sends UTC; the fields are taken in the device zone.
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Calendar.getInstance uses the device zone, so setTime turns the UTC instant into
            // local fields. For example, 18:30:00 read on a device at UTC+2 gives hour 20 and
            // minute 30, and 23:30:00 there moves day forward by one.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(utcFormat.parse(date));
            return new RestaurantReservation(id, Restaurant.fromJson(json.getObject("restaurant")), calendar);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The write order must match the Parcel constructor. The restaurant goes through its
            // own Parcelable with no flags.
            parcel.writeLong(id);
            parcel.writeParcelable(restaurant, 0);
            parcel.writeInt(day);
            parcel.writeInt(month);
            parcel.writeInt(year);
            parcel.writeInt(hour);
            parcel.writeInt(minute);
        }
    }
}
