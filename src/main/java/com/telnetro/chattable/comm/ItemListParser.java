/*
 * Parses a response body as JSON and builds an ItemList from the top-level object; malformed JSON
 * or a missing data.items raises JsonResponseException.
 */
package com.telnetro.chattable.comm;

import android.content.Context;

import com.android.volley.NetworkResponse;

class ItemListParser extends BaseResponseParser<ItemList> {

    @Override
    public ItemList parse(Context context, String jsonString, NetworkResponse networkResponse) throws JsonResponseException {
        return ItemList.fromJson(ResponseParsers.parseJsonObject(jsonString));
    }
}
