/*
 * Immutable id, name and code triple read from one JSON object through a DottedJson wrapper. The
 * id is read with a separate required-long accessor, while name and code use plain getString.
 */
package com.telnetro.chattable.comm;

import org.json.JSONObject;

public class NamedItem {
    public final long itemId;
    public final String itemName;
    public final String itemCode;


    private NamedItem(long itemId, String itemName, String itemCode) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemCode = itemCode;
    }

    static NamedItem fromJson(JSONObject jsonObject) throws JsonResponseException {
        final DottedJson json = new DottedJson(jsonObject);
        final long itemId = json.getRequiredLong("id");
        final String itemName = json.getString("name");
        final String itemCode = json.getString("code");
        return new NamedItem(itemId, itemName, itemCode);
    }

}
