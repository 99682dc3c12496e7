/*
 * Generic reply status object whose getters return the notification message and token, or empty
 * strings when they are missing. The reply classes here read their Response block into it.
 */
package com.fennelin.tmcplus.data.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse extends JSONObject {
    public BaseResponse() {

    }

    public BaseResponse(String jsonString) throws JSONException {
        super(jsonString);
    }

    public BaseResponse(JSONObject original) throws JSONException {
        super(original.toString());
    }

    public final String getNotificationMessage() {
        return optString("NotificationMsg", "");
    }

    public final String getToken() {
        return optString("Token", "");
    }
}
