/*
 * Parses the top-up settle reply. TopupAuthSettleAndConfirmStep2Result holds a Data block with the
 * order number and token, and a Response read as BaseResponse. All getters pass JSONException on
 * to the caller.
 */
package com.fennelin.tmcplus.data.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class TopupSettleResponse extends JSONObject
{
	public TopupSettleResponse(String jsonString) throws JSONException {
		
		super(jsonString);
	}
	
	public final TopupSettleResult getResult() throws JSONException {
		
		return new TopupSettleResult (optString ("TopupAuthSettleAndConfirmStep2Result"));
	}
	
	public final class TopupSettleResult extends JSONObject {
		
		public TopupSettleResult (String jsonString) throws JSONException {
			
			super(jsonString);
		}
		
		public final TopupSettleData getData() throws JSONException {

            // Throws when Data is missing or is not an object.
            return new TopupSettleData(getJSONObject("Data"));
        }

        public final BaseResponse getResponse() throws JSONException {

            return new BaseResponse(optJSONObject ("Response"));
        }
		
		public final class TopupSettleData extends JSONObject {

            public TopupSettleData(JSONObject original) throws JSONException {
                super(original.toString());
            }

            /**
             * OrderNumber and OrderToken default to empty strings, so a missing field never
             * throws.
             */
            public final String getOrderNumber() {
                return optString("OrderNumber", "");
            }

            public final String getOrderToken() {
                return optString("OrderToken", "");
            }
        }
	}
	
}
