// Stand-in for Google Play services' com.google.android.gms.tagmanager.DataLayer: keeps every push
// in order (getPushes) and logs it; nothing is sent anywhere.
package com.google.android.gms.tagmanager;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataLayer {
    private static final String LOGTAG = "DataLayer";

    private final List<Map<String, Object>> pushes = new ArrayList<Map<String, Object>>();

    DataLayer() {
    }

    /** A map of alternating keys and values: mapOf("k1", v1, "k2", v2). */
    public static Map<String, Object> mapOf(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }

    public synchronized void push(String key, Object value) {
        Map<String, Object> update = mapOf(key, value);
        pushes.add(update);
        Log.i(LOGTAG, "push " + update);
    }

    /** Stand-in only: everything pushed so far, oldest first. */
    public synchronized List<Map<String, Object>> getPushes() {
        return Collections.unmodifiableList(new ArrayList<Map<String, Object>>(pushes));
    }
}
