/*
 * Parses the step 1a 3-D Secure enrollment reply. It is shaped like step 1 but keyed by
 * TopupChk3DSecureEnrollmentStep1aResult, with its Data read as ThreeDsData. Each getter passes
 * JSONException on instead of catching it.
 */
package com.fennelin.tmcplus.data.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThreeDsEnrollmentStep1aResponse extends JSONObject
{
	public ThreeDsEnrollmentStep1aResponse (String jsonString) throws JSONException
	{
		super (jsonString);
	}
	
	public final ThreeDsEnrollmentStep1aResult getResult() throws JSONException {
		
		// The result is read as text and reparsed, so it may be an object or a string holding one.
		return new ThreeDsEnrollmentStep1aResult (optString ("TopupChk3DSecureEnrollmentStep1aResult"));
	}
	
	public final class ThreeDsEnrollmentStep1aResult extends JSONObject {

        public ThreeDsEnrollmentStep1aResult(String jsonString) throws JSONException {

            super (jsonString);

        }

        public final ThreeDsData getData() throws JSONException {

            // Throws when Data is missing or is not an object. The copy is made from Data's text.
            return new ThreeDsData (getJSONObject("Data"));
        }

        public final BaseResponse getResponse() throws JSONException {

            return new BaseResponse(optJSONObject("Response"));
        }

        public final class ThreeDsData extends JSONObject {

            public ThreeDsData(JSONObject original) throws JSONException {

                super(original.toString());
            }

            public final String getThreeDsUrl() {

                return optString("ThreeDurl", "");
            }
        }
    }    
}
