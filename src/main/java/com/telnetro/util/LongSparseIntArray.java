package com.telnetro.util;

import android.util.LongSparseArray;

/**
 * Map from long keys to int values, with keys kept in ascending order for keyAt and valueAt.
 */
public class LongSparseIntArray {
    private final LongSparseArray<Integer> values = new LongSparseArray<Integer>();

    public int get(long key, int valueIfKeyNotFound) {
        return values.get(key, valueIfKeyNotFound);
    }

    public void put(long key, int value) {
        values.put(key, value);
    }

    public int size() {
        return values.size();
    }

    public long keyAt(int index) {
        return values.keyAt(index);
    }

    public int valueAt(int index) {
        return values.valueAt(index);
    }
}
