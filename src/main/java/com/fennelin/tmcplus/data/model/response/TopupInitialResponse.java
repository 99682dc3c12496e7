/*
 * Parses the first top-up reply. TopupInitialResult carries a Data block read as CardsOverview,
 * with its cards, registered card and exchange rates, and a Response read as BaseResponse.
 * getResult and getData log parse errors and return null, while getResponse throws.
 */
package com.fennelin.tmcplus.data.model.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.data.model.CardsOverview;

public final class TopupInitialResponse extends JSONObject
{
	public TopupInitialResponse(String jsonString) throws JSONException {
		
		super(jsonString);
	}
	
	public final TopupInitialResult getResult() {
		
		try {
			// A missing TopupInitialResult leaves empty text, which fails to parse and gives null.
			return new TopupInitialResult (optString ("TopupInitialResult"));
		} catch (JSONException e) {
			
			ThrowableExtension.printStackTrace(e);
			return null;
		} 
	}
	
	public final class TopupInitialResult extends JSONObject {
		
		public TopupInitialResult (String jsonString) throws JSONException {
			
			super(jsonString);
		}
		
		/**
		 * Parse failures and a missing Data give null.
		 */
		public final CardsOverview getData() {
			
			try {
				return new CardsOverview (getJSONObject("Data"));
			} catch (JSONException e) {
				ThrowableExtension.printStackTrace(e);
				return null;
				}
		}
		
		public final BaseResponse getResponse() throws JSONException {

            return new BaseResponse(optJSONObject("Response"));
        }

	}
	
}
