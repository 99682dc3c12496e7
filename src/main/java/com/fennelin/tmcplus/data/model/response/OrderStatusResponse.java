/*
 * Parses a top-up order status reply. TopupCheckOrderStatusStep3Result holds a Data block with the
 * order status and a Response block read as BaseResponse. Unlike the login and rate replies, every
 * getter here passes a JSONException on to the caller.
 */
package com.fennelin.tmcplus.data.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderStatusResponse extends JSONObject
{

	public OrderStatusResponse(String jsonString) throws JSONException {
		
		super(jsonString);
		
	}
	
	public final OrderStatusResult getResult() throws JSONException {
		
		return new OrderStatusResult (optString("TopupCheckOrderStatusStep3Result"));
		
	}
	
	public final class OrderStatusResult extends JSONObject {
		
		public OrderStatusResult(String jsonString) throws JSONException {
			
			super(jsonString);
		}
		
		public final OrderStatusData getData() throws JSONException {
			
			// getJSONObject throws when Data is missing or is not an object.
			return new OrderStatusData(getJSONObject("Data"));
			
		}
		
		public final BaseResponse getResponse() throws JSONException {
			
			return new BaseResponse (optJSONObject("Response"));
			
		}
		
		public final class OrderStatusData extends JSONObject {

            public OrderStatusData(JSONObject original) throws JSONException {

                super (original.toString());
            }

            public final String getStatus() {

                return optString("Status", "");
            }
        }
		
		
	}
	
	
}
