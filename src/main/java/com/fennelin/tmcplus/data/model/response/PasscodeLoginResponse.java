/*
 * Reads a passcode login reply and reuses the register reply's result class for its
 * LoginWithPasscodeResult field. The inherited getResult still reads RegisterPasscodeResult.
 */
package com.fennelin.tmcplus.data.model.response;

import org.json.JSONException;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class PasscodeLoginResponse extends PasscodeRegisterResponse
{
	public PasscodeLoginResponse (String jsonString) throws JSONException
	{
		super(jsonString);
	}

	public final PasscodeRegisterResult getLoginResult()
	{
		try {
			// A missing or unparsable result is logged and gives null.
			return new PasscodeRegisterResult (optString("LoginWithPasscodeResult"));
		} 
		catch (JSONException e) 
		{
			ThrowableExtension.printStackTrace(e);
			return null;
		}	
	}

	
}
