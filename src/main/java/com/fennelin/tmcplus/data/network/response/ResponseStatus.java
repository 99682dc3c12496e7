/*
 * Status block held by each Result model, giving a token, a numeric notification ID and its
 * message text.
 */
package com.fennelin.tmcplus.data.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ResponseStatus {

    @SerializedName("Token")
    @Expose
    public String token;

    @SerializedName("NotificationId")
    @Expose
    public int notificationId;

    @SerializedName("NotificationMsg")
    @Expose
    public String notificationMsg;
}
