/*
 * Records a request's url, parameters, parser and paging key so they can be written to a Parcel
 * and recreated. The fields are written in a fixed order: paging key, params map, parser class
 * name, url. The Parcel constructor reads them in that same order. The parser is restored by
 * loading its class by name and calling its constructor without arguments.
 */
package com.telnetro.comm;

import android.os.Parcel;
import android.os.ParcelFormatException;
import android.os.Parcelable;
import android.util.Log;

import com.telnetro.chattable.comm.ResponseParsers;

import java.util.HashMap;
import java.util.Map;

/**
 * A handle to a part of a dataset.
 * Use PagingInfo to save information about an earlier query.
 */
public class PagingInfo<T> implements Parcelable {
    private final String url;
    private final Map<String, String> params;
    private final JsonParser<T> parser;
    private final String pagingKey;
    /**
     * Parcelable convention requires this static CREATOR, typed with a wildcard because the
     * parser's result type is not recorded in the parcel.
     */
    public static final Creator<PagingInfo<?>> CREATOR = new PagingInfoCreator();

    /**
     * Create a PagingInfo from a parcel
     */
    PagingInfo(Parcel in) {
        // The read order must match writeToParcel exactly; any mismatch shifts every later field.
        this.pagingKey = in.readString();
        this.params = new HashMap<>();
        // The map holds only strings, so the class loader of String is enough to read its entries.
        in.readMap(this.params, String.class.getClassLoader());
        final String className = in.readString();
        try {
            // Loads through the class loader of ResponseParsers, so the stored class must be
            // visible to that loader and callable without arguments.
            final Class parserClass = ResponseParsers.class.getClassLoader().loadClass(className);
            Log.i("PagingInfo", "restored class: " + className);
            this.parser = (JsonParser<T>) parserClass.newInstance();
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
            final ParcelFormatException parcelFormatException;
            parcelFormatException = new ParcelFormatException("Error restoring class from parcel: " + className);
            // Keeps the original reflection exception as the cause of the ParcelFormatException.
            parcelFormatException.initCause(e);
            throw parcelFormatException;
        }
        this.url = in.readString();
    }

    PagingInfo(String url, Map<String, String> params, JsonParser<T> parser, String pagingKey) {
        this.url = url;
        this.params = params;
        this.parser = parser;
        this.pagingKey = pagingKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.pagingKey);
        out.writeMap(this.params);
        // Only the class name is written, so any state in the parser instance is lost and the
        // reader builds a new instance.
        out.writeString(parser.getClass().getName());
        out.writeString (url);
    }

}
