// Stand-in for Google Play services' com.google.android.gms.common.api.ResolvableApiException (not
// served): a failure the user could fix in a system dialog; the stand-in has no such dialog.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

public class ResolvableApiException extends ApiException {
    public ResolvableApiException() {
        super(6);
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no resolution in the stand-in");
    }
}
