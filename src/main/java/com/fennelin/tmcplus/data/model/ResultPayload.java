/*
 * Untyped result payload with no getters. It is built from JSON text, or copied from another
 * object through that object's text form.
 */
package com.fennelin.tmcplus.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultPayload extends JSONObject {
    private static final String TAG = ResultPayload.class.getSimpleName();

    public ResultPayload(String jsonString) throws JSONException
    {
        super(jsonString);
    }

    public ResultPayload(JSONObject original) throws JSONException {
        super(original.toString());
    }

}
