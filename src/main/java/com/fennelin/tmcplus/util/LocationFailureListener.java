package com.fennelin.tmcplus.util;

import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

final class LocationFailureListener implements OnFailureListener
{
  private final LocationHelper helper;

  LocationFailureListener(LocationHelper helper)
  {
    this.helper = helper;
  }

  @Override
  public final void onFailure(Exception exception)
  {
    LocationHelper handler = helper;

    // For status 6, the exception's startResolutionForResult is called and nothing is reported. On any other
    // status, or if that call throws SendIntentException, (0, 0) is reported.
    if (((ApiException)exception).getStatusCode() == 6)
    {
      try
      {
        ((ResolvableApiException)exception).startResolutionForResult(handler.activity, LocationHelper.REQUEST_CHECK_SETTINGS);
        return;
      }
      catch (IntentSender.SendIntentException localSendIntentException) {}
    }

    handler.notifyLocation(0, 0);
  }
}
