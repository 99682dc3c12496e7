package com.fennelin.tmcplus.util;

import android.content.IntentSender;

final class LocationFailureListener implements com.google.android.gms.g.d
{
  private final LocationHelper helper;

  LocationFailureListener(LocationHelper helper)
  {
    this.helper = helper;
  }

  @Override
  public final void a(Exception exception)
  {
    LocationHelper handler = helper;

    // For status 6, the exception's a(activity) is called and nothing is reported. On any other
    // status, or if that call throws SendIntentException, (0, 0) is reported.
    if (((com.google.android.gms.common.api.b_2)exception).a() == 6)
    {
      try
      {
        ((com.google.android.gms.common.api.i)exception).a(handler.activity);
        return;
      }
      catch (IntentSender.SendIntentException localSendIntentException) {}
    }

    handler.notifyLocation(0, 0);
  }
}
