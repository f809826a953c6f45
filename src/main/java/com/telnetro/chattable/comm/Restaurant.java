/*
 * Builds an immutable restaurant from one JSON object and carries it between components as a
 * Parcelable. The JSON constructor reads scalar fields through DottedJson, with defaults for
 * anything missing. It then turns the images, available_hours, check_ins and reservations arrays
 * into Java arrays that are empty when absent. Opening hours instead fill a seven-slot array
 * indexed by the day each entry names. The getters answer per-day and per-index questions from
 * these arrays; for bookable hours they prefer the separate today entry when its weekday matches
 * the one asked for.
 */
package com.telnetro.chattable.comm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A restaurant as the API describes it. The read order in the Parcel constructor must match
 * writeToParcel.
 */
public class Restaurant implements Parcelable {
    public static final Parcelable.Creator<Restaurant> CREATOR = new RestaurantCreator();
    /**
     * The order of a city's list: highest rank first, then name, then id.
     */
    @SuppressWarnings("unchecked")
    public static final Comparator<Restaurant> COMPARATOR = new RankComparator();

    public final long id;
    public final String name;
    public final String description;
    /**
     * A missing latitude or longitude reads as 0 through getDouble.
     */
    public final LatLng location;
    public final long cityId;
    public final String cityName;
    public final String country;
    public final String countryCode;
    public final String street;
    public final String phoneNumber;
    public final String tripAdvisorUrl;
    /**
     * A zero-length array, not null, when the answer has no images.
     */
    public final String[] images;
    public final int checkInsCount;
    public final int reservationsCount;
    public final int primaryRank;
    public final int secondaryRank;
    private final int availableReservations;
    /**
     * Indexed by day, 0 = Sunday to 6 = Saturday; null means closed that day.
     */
    private final OpeningHour[] openingHours;
    /**
     * One entry per element of available_hours, in the answer's order; empty when that array is
     * absent.
     */
    private final AvailableOpeningHours[] availableHours;
    /**
     * Null when the answer had no available_hours_today object.
     */
    private final AvailableOpeningHours availableHoursToday;
    private final CheckIn[] checkIns;
    private final Reservation[] reservations;

    Restaurant(Parcel parcel) {
        id = parcel.readLong();
        name = parcel.readString();
        description = parcel.readString();
        // Passing LatLng's class loader lets the Parcel find that class when it rebuilds the
        // object.
        location = parcel.readParcelable(LatLng.class.getClassLoader());
        cityId = parcel.readLong();
        cityName = parcel.readString();
        country = parcel.readString();
        countryCode = parcel.readString();
        street = parcel.readString();
        phoneNumber = parcel.readString();
        tripAdvisorUrl = parcel.readString();
        images = parcel.createStringArray();
        checkInsCount = parcel.readInt();
        reservationsCount = parcel.readInt();
        primaryRank = parcel.readInt();
        secondaryRank = parcel.readInt();
        availableReservations = parcel.readInt();
        openingHours = ParcelableArrayUtil.readParcelableArray(parcel, OpeningHour.CREATOR, OpeningHour.class);
        availableHours = ParcelableArrayUtil.readParcelableArray(parcel, AvailableOpeningHours.CREATOR, AvailableOpeningHours.class);
        // Reads back null when null was written, so an absent today entry survives the round trip.
        availableHoursToday = parcel.readParcelable(AvailableOpeningHours.class.getClassLoader());
        checkIns = ParcelableArrayUtil.readParcelableArray(parcel, CheckIn.CREATOR, CheckIn.class);
        reservations = ParcelableArrayUtil.readParcelableArray(parcel, Reservation.CREATOR, Reservation.class);
    }

    private Restaurant(DottedJson json) throws JsonResponseException {
        // Only id is required; every other scalar falls back to null for text and 0 for numbers.
        id = json.getRequiredLong("id");
        name = json.getStringOrNull("name");
        description = json.getStringOrNull("description");
        location = new LatLng(json.getDouble("latitude"), json.getDouble("longitude"));
        cityId = json.getLong("city.id");
        cityName = json.getStringOrNull("city.name");
        country = json.getStringOrNull("country.name");
        countryCode = json.getStringOrNull("country.code");
        street = json.getStringOrNull("street");
        phoneNumber = json.getStringOrNull("phone_number");
        tripAdvisorUrl = json.getStringOrNull("tripadvisor_url");
        checkInsCount = json.getInt("check_ins_count");
        reservationsCount = json.getInt("reservations_count");
        primaryRank = json.getInt("primary_rank");
        secondaryRank = json.getInt("secondary_rank");
        availableReservations = json.getInt("available_reservations");

        JSONArray array = json.getArray("images");
        // When images is absent, array stays null and the length is 0, so the loop body never
        // dereferences it.
        images = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < images.length; i++) {
            images[i] = array.optString(i);
        }

        // Days the answer leaves out stay null. A second entry for the same day overwrites the
        // first. A day outside 0 to 6 ends in ArrayIndexOutOfBoundsException rather than
        // JsonResponseException.
        openingHours = new OpeningHour[7];
        array = json.getArray("opening_hours");
        for (int i = 0; array != null && i < array.length(); i++) {
            DottedJson hour = new DottedJson(array.optJSONObject(i));
            openingHours[hour.getRequiredInt("day")] = new OpeningHour(hour.getStringOrNull("opens_at"), hour.getStringOrNull("closes_at"));
        }

        // The remaining arrays follow one pattern: size from the JSON array, or 0 when it is
        // absent, then one fromJson per element.
        array = json.getArray("available_hours");
        availableHours = new AvailableOpeningHours[array == null ? 0 : array.length()];
        for (int i = 0; i < availableHours.length; i++) {
            availableHours[i] = AvailableOpeningHours.fromJson(array.optJSONObject(i));
        }

        JSONObject today = json.getObject("available_hours_today");
        // Kept apart from availableHours so getAvailableHoursToday can prefer it for a matching
        // weekday.
        availableHoursToday = today == null ? null : AvailableOpeningHours.fromJson(today);

        array = json.getArray("check_ins");
        checkIns = new CheckIn[array == null ? 0 : array.length()];
        for (int i = 0; i < checkIns.length; i++) {
            checkIns[i] = CheckIn.fromJson(array.optJSONObject(i));
        }

        array = json.getArray("reservations");
        reservations = new Reservation[array == null ? 0 : array.length()];
        for (int i = 0; i < reservations.length; i++) {
            reservations[i] = Reservation.fromJson(array.optJSONObject(i));
        }
    }

    public static Restaurant fromJson(JSONObject data) throws JsonResponseException {
        return new Restaurant(new DottedJson(data));
    }

    /**
     * Three-way comparison of longs: compare(3, 7) is -1, compare(7, 7) is 0 and compare(9, 7) is
     * 1.
     */
    public static int compare(long value1, long value2) {
        return value1 < value2 ? -1 : (value1 == value2 ? 0 : 1);
    }

    /**
     * day runs from 0 (Sunday) to 6 (Saturday); null means closed.
     */
    public OpeningHour getOpeningHour(int day) {
        // No bounds check here: day must lie in 0 to 6.
        return openingHours[day];
    }

    public boolean hasOpeningHours() {
        // True when at least one of the seven days has hours.
        for (OpeningHour hour : openingHours) {
            if (hour != null)
                return true;
        }
        return false;
    }

    /**
     * The bookable hours of a weekday (0 = Sunday), or null when there are none.
     */
    public AvailableOpeningHours getAvailableHours(int weekDay) {
        // Linear scan; when several entries share a weekday, the first one wins.
        for (AvailableOpeningHours hours : availableHours) {
            if (hours.weekDay == weekDay)
                return hours;
        }
        return null;
    }

    /**
     * The hours still bookable today when the API sent them for this weekday, else the weekday's
     * hours.
     */
    public AvailableOpeningHours getAvailableHoursToday(int weekDay) {
        // Today's entry is used only when its weekDay equals the one asked for, so asking about
        // another day never returns it.
        if (availableHoursToday != null && availableHoursToday.weekDay == weekDay)
            return availableHoursToday;
        return getAvailableHours(weekDay);
    }

    public int getAvailableReservations() {
        return availableReservations;
    }

    /**
     * null when the answer held fewer check-ins than checkInsCount.
     */
    public CheckIn getCheckIn(int i) {
        // Only the upper bound is checked; i must not be negative.
        return i < checkIns.length ? checkIns[i] : null;
    }

    public Reservation getReservation(int i) {
        return i < reservations.length ? reservations[i] : null;
    }

    public Reservation[] getReservations() {
        // Returns the internal array itself, not a copy, so changes to its elements show in this
        // object.
        return reservations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeParcelable(location, 0);
        parcel.writeLong(cityId);
        parcel.writeString(cityName);
        parcel.writeString(country);
        parcel.writeString(countryCode);
        parcel.writeString(street);
        parcel.writeString(phoneNumber);
        parcel.writeString(tripAdvisorUrl);
        parcel.writeStringArray(images);
        parcel.writeInt(checkInsCount);
        parcel.writeInt(reservationsCount);
        parcel.writeInt(primaryRank);
        parcel.writeInt(secondaryRank);
        parcel.writeInt(availableReservations);
        ParcelableArrayUtil.writeParcelableArray(openingHours, parcel);
        ParcelableArrayUtil.writeParcelableArray(availableHours, parcel);
        // writeParcelable also records null, matching the read in Restaurant(Parcel).
        parcel.writeParcelable(availableHoursToday, 0);
        ParcelableArrayUtil.writeParcelableArray(checkIns, parcel);
        ParcelableArrayUtil.writeParcelableArray(reservations, parcel);
    }

    /**
     * Opening and closing time of one day, as the API writes them (e.g. "12:00").
     */
    public static class OpeningHour implements Parcelable {
        public static final Parcelable.Creator<OpeningHour> CREATOR = new OpeningHourCreator();
        /**
         * The API's text as is; null when opens_at or closes_at was absent.
         */
        public final String opensAt;
        public final String closesAt;

        OpeningHour(Parcel parcel) {
            opensAt = parcel.readString();
            closesAt = parcel.readString();
        }

        OpeningHour(String opensAt, String closesAt) {
            this.opensAt = opensAt;
            this.closesAt = closesAt;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(opensAt);
            parcel.writeString(closesAt);
        }
    }
}
