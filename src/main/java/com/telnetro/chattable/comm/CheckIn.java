/*
 * Pairs a check-in id with the user who made it. It is parsed from JSON or passed through a Parcel
 * as the id followed by the user.
 */
package com.telnetro.chattable.comm;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CheckIn implements Parcelable {
    public static final Creator<CheckIn> CREATOR = new CheckInCreator();
    public final long id;
    public final Person user;

    CheckIn(Parcel parcel) {
        id = parcel.readLong();
        // Person's class loader lets the parcel re-create the nested user; the read order must
        // match writeToParcel.
        user = parcel.readParcelable(Person.class.getClassLoader());
    }

    private CheckIn(long id, Person user) {
        this.id = id;
        this.user = user;
    }

    public static CheckIn fromJson(JSONObject data) throws JsonResponseException {
        DottedJson json = new DottedJson(data);
        // The user is parsed before the id, so a bad user object is reported before a missing id.
        Person user = Person.fromJson(json.getObject("user"));
        long id = json.getRequiredLong("id");
        return new CheckIn(id, user);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeParcelable(user, 0);
    }
}
