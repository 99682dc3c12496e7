/*
 * Parses the first 3-D Secure enrollment reply for a top-up. TopupChk3DSecureEnrollmentStep1Result
 * holds a Data block carrying the 3-D Secure URL and a Response read as BaseResponse. Every getter
 * throws JSONException to the caller rather than returning null.
 */
package com.fennelin.tmcplus.data.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThreeDsEnrollmentStep1Response extends JSONObject
{
	public ThreeDsEnrollmentStep1Response (String jsonString) throws JSONException
	{
		super (jsonString);
	}
	
	public final ThreeDsEnrollmentStep1Result getResult() throws JSONException {
		
		// A missing key gives empty text, which fails to parse and throws. A string holding the
		// object also parses.
		return new ThreeDsEnrollmentStep1Result (optString ("TopupChk3DSecureEnrollmentStep1Result"));
	}
	
	public final class ThreeDsEnrollmentStep1Result extends JSONObject {

        public ThreeDsEnrollmentStep1Result(String jsonString) throws JSONException {

            super (jsonString);

        }

        public final ThreeDsStep1Data getData() throws JSONException {

            return new ThreeDsStep1Data (getJSONObject("Data"));
        }

        public final BaseResponse getResponse() throws JSONException {

            return new BaseResponse(optJSONObject("Response"));
        }

        public final class ThreeDsStep1Data extends JSONObject {

            public ThreeDsStep1Data(JSONObject original) throws JSONException {

                super(original.toString());
            }

            public final String getThreeDsUrl() {

                // Reads the key ThreeDurl and gives an empty string when it is missing.
                return optString("ThreeDurl", "");
            }
        }
    }    
}
