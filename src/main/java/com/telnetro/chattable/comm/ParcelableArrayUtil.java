/*
 * Writes and reads a possibly null Parcelable array through a Parcel, with an int prefix first: -1
 * marks null, and any other value is the element count. readParcelableArray must be called at the
 * same stream position where the writer wrote.
 */
package com.telnetro.chattable.comm;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableArrayUtil
{
    static void writeParcelableArray(Parcelable[] array, Parcel out)
    {
        if (array == null)
            out.writeInt(-1);
        else
        {
            out.writeInt(array.length);
            out.writeParcelableArray(array, 0);
        }
    }

    static <T> T[] readParcelableArray(Parcel in, Parcelable.Creator<T> creator, Class<T> clazz)
    {
        final int length = in.readInt();
        final T[] result;
        if (length < 0)
            result = null;
        else
        {
            // creator.newArray builds an array with the right runtime element type, which a
            // generic T[] cannot be created as directly; the Parcelable[] that is read is then
            // copied into it.
            result = creator.newArray(length);
            final Parcelable[] parcelables = in.readParcelableArray(clazz.getClassLoader());
            // Copies exactly the prefixed count; for example, a written array of 3 gives prefix 3
            // and copies elements 0 to 2.
            System.arraycopy(parcelables, 0, result, 0, length);
        }
        return result;
    }
}
