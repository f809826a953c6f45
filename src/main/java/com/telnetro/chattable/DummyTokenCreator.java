/*
 * Parcelable creator for MainActivity.DummyToken: the framework's createFromParcel and newArray
 * calls go to public helpers that build a token from the parcel or a null-filled array of the
 * requested size.
 */
package com.telnetro.chattable;

import android.os.Parcel;
import android.os.Parcelable;

final class DummyTokenCreator implements Parcelable.Creator<MainActivity.DummyToken> {
      @Override
        public MainActivity.DummyToken createFromParcel(Parcel in) {
        return createToken(in);
      }

      public MainActivity.DummyToken createToken(Parcel in) {
        return new MainActivity.DummyToken(in);
      }

      @Override
        public MainActivity.DummyToken[] newArray(int size) {
        return newTokenArray(size);
      }

      public MainActivity.DummyToken[] newTokenArray(int size) {
        return new MainActivity.DummyToken[size];
      }
    }
