/*
 * Parses a card refresh reply. TopupCardRefreshResult holds an untyped Data payload and a Response
 * read as BaseResponse. getResult and getData log a JSONException and return null, while
 * getResponse throws it.
 */
package com.fennelin.tmcplus.data.model.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.data.model.ResultPayload;

public final class TopupCardRefreshResponse extends JSONObject
{
	public TopupCardRefreshResponse(String jsonString) throws JSONException {
		
		super(jsonString);
	}
	
	public final TopupCardRefreshResult getResult() {
		
		try {
			// The result is read as text and reparsed, so a string holding it also works. A
			// missing key gives null.
			return new TopupCardRefreshResult (optString ("TopupCardRefreshResult"));
		} catch (JSONException e) {
			
			ThrowableExtension.printStackTrace(e);
			return null;
		} 
	}
	

	
	public final class TopupCardRefreshResult extends JSONObject {
		
		public TopupCardRefreshResult (String jsonString) throws JSONException {
			
			super(jsonString);
		}
		
		/**
		 * Parse failures and a missing Data give null.
		 */
		public final ResultPayload getData() {

            try {
                return new ResultPayload (getJSONObject("Data"));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                return null;
            }
        }
		
		public final BaseResponse getResponse() throws JSONException {

            // Copies the Response object through its text. Parse errors reach the caller.
            return new BaseResponse(optJSONObject("Response"));
        }
		
	}
	
}
