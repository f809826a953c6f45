/*
 * Holds the NamedItem entries parsed from a response shaped as a data object containing an items
 * array. fromJson throws JsonResponseException when either level is missing, and addItemsTo copies
 * the entries into a list supplied by the caller.
 */
package com.telnetro.chattable.comm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemList {
    private final List<NamedItem> items;

    private ItemList(List<NamedItem> items) {
        this.items = items;
    }

    public static ItemList fromJson(JSONObject resultObject) throws JsonResponseException {
        final JSONObject dataObject = resultObject.optJSONObject("data");
        JsonResponseException.checkPresent(dataObject, "data");
        final JSONArray jsonArray = dataObject.optJSONArray("items");
        JsonResponseException.checkPresent(jsonArray, "data.items");
        final int length = jsonArray.length();
        final List<NamedItem> result = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            // Items keep the array's order, and an empty items array yields an empty list rather
            // than an error.
            result.add(NamedItem.fromJson(jsonArray.optJSONObject(i)));
        }
        return new ItemList(result);
    }

    public void addItemsTo(List<NamedItem> result) {
        // Appends to whatever the caller's list already holds instead of replacing it.
        result.addAll(items);
    }
}
