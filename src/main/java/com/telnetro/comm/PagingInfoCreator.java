/*
 * Rebuilds PagingInfo objects and PagingInfo arrays from a Parcel: the Parcelable.Creator methods
 * delegate to the named helpers, which call PagingInfo's Parcel constructor or allocate an empty
 * array.
 */
package com.telnetro.comm;

import android.os.Parcel;
import android.os.Parcelable;

final class PagingInfoCreator implements Parcelable.Creator<PagingInfo<?>>
{
    public PagingInfo<?> createPagingInfo(Parcel in)
    {
        return new PagingInfo<>(in);
    }

    public PagingInfo<?>[] newPagingInfoArray(int size)
    {
        return new PagingInfo[size];
    }

    @Override
    public PagingInfo<?> createFromParcel(Parcel parcel) {
        return createPagingInfo(parcel);
    }

    @Override
    public PagingInfo<?>[] newArray(int size) {
        return newPagingInfoArray(size);
    }
}
