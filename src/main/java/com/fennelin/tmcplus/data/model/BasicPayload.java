/*
 * Untyped JSON object that adds nothing beyond parsing the given text. CardsOverview wraps each
 * card entry in one.
 */
package com.fennelin.tmcplus.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicPayload extends JSONObject {
    private static final String TAG = BasicPayload.class.getSimpleName();

    public BasicPayload(String jsonString) throws JSONException {
        super(jsonString);
    }

}
