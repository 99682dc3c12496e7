/*
 * ID scan body: Data header plus Params with application ID, image text, image format and person
 * entry ID.
 */
package com.fennelin.tmcplus.data.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parameters required for calling ScanID API.
 *
 */
public final class ScanIdRequest extends BaseRequest {
    @Expose
    @SerializedName("Params")
    public ScanIdParams params = new ScanIdParams();

    public final class ScanIdParams {
        @Expose
        @SerializedName("ApplicationID")
        public String applicationId;

        @Expose
        @SerializedName("ImageFormat")
        public String imageFormat;

        /**
         * A String, so the image must already be text-encoded by the caller; imageFormat is sent
         * alongside.
         */
        @Expose
        @SerializedName("ImageData")
        public String imageData;

        @Expose
        @SerializedName("PersonEntryId")
        public String personEntryId;
    }
}
