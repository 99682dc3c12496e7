/*
 * Handles the response to a store search by latitude and longitude. onRequestStarted shows
 * progress and calls setLoading(false), while onCancelled and onResult hide progress and call
 * setLoading(true), the cancel path doing so through HideLoadingRunnable on the UI thread.
 * onResult parses a PasscodeVariantResponseB and reads Data and Response from its
 * SearchbyLatLonResult field. It sends the results to the StoresFragment only when ResponseCode is
 * 200 and Data is present. Other outcomes show an error dialog with the server's notification
 * message, or a plain toast when the body itself fails to parse.
 */
package com.fennelin.tmcplus.auth;

import android.support.v4.app.FragmentActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.data.model.AddressSearchResult;
import com.fennelin.tmcplus.data.model.response.BaseResponse;
import com.fennelin.tmcplus.data.model.response.PasscodeVariantResponseB;
import com.fennelin.tmcplus.network.RequestManager;
import com.fennelin.tmcplus.fragment.ProgressFragment;
import com.fennelin.tmcplus.fragment.StoresFragment;
import com.fennelin.tmcplus.util.AppHelper;

import org.json.JSONException;

public class SearchByLatLonCallback implements RequestManager.ApiListener
{
  private static final String TAG;
  /**
   * Package-visible so the error and loading runnables can reach it.
   */
  android.support.v4.app.FragmentActivity activity;

  static
  {
    TAG = "q";
  }

  public SearchByLatLonCallback(android.support.v4.app.FragmentActivity activity)
  {
    this.activity = activity;
  }


  @Override
  public final void onCancelled()
  {
    // With no activity there is nothing to post to, so cancellation does nothing.
    if (activity != null) {
      activity.runOnUiThread(new HideLoadingRunnable(this));
    }
  }

  @Override
  public final void onRequestStarted(FragmentActivity activity)
  {
    AppHelper.showProgressOnUiThread(activity);
    // Called after progress is shown, with false, the opposite of the true passed when the request
    // ends or is cancelled.
    setLoading(false);

  }

  @Override
  public final void onFailure(Exception exception, Object exception_message)
  {

      String message = (String)exception_message;
      new StringBuilder("Exception ").append(exception.getMessage()).append("\nmessage: ").append(message);
    AppHelper.showProgressOnUiThread(activity);
  }


  @Override
  public final void onResult(Object message)
  {
    String response = (String)message;
    new StringBuilder().append(TAG).append(" onResult").append(response);
    // Progress is hidden before parsing, so every outcome below leaves the indicator dismissed.
    if (activity != null) {
      AppHelper.hideProgressOnUiThread(activity);
      setLoading(true);
    }

    BaseResponse baseResponse = null;
    AddressSearchResult storeData = null;
    PasscodeVariantResponseB passcodeVariantResponse = null;

    try {

      passcodeVariantResponse = new PasscodeVariantResponseB(response);
    } catch (JSONException e) {
      ThrowableExtension.printStackTrace(e);
    }

    if(passcodeVariantResponse != null)
    {

      try{

        PasscodeVariantResponseB.Details details = passcodeVariantResponse.new Details(passcodeVariantResponse.optString("SearchbyLatLonResult"));
        // Data is wrapped only when present, so a missing Data key leaves storeData null and sends
        // even a 200 response to the error dialog.
        if(details.optJSONObject("Data") != null)
          storeData = new AddressSearchResult(details.optJSONObject("Data"));
        // Response is read whether or not Data exists; if this throws, baseResponse stays null.
        baseResponse = new BaseResponse(details.optJSONObject("Response"));
      }
      catch(JSONException e)
      {
        ThrowableExtension.printStackTrace(e);
      }


      if (baseResponse != null && baseResponse.optInt("ResponseCode") == 200 && storeData != null)
      {
        storeData.toString();
        StoresFragment storesFrag = (StoresFragment) activity.getSupportFragmentManager().findFragmentByTag(StoresFragment.TAG4);
        if (storesFrag != null)
        {
          try
          {
            storesFrag.updateStores(storeData.getResults());
          } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
          }
        }
      }
      else {

        // With no BaseResponse the dialog gets a null message, which SearchErrorDialogRunnable
        // turns into an empty string.
        String errorMessage = baseResponse != null ? baseResponse.getNotificationMessage() : null;
        activity.runOnUiThread(new SearchErrorDialogRunnable(this, errorMessage));

      }
    }
    else{

      // Reached only when the top-level body failed to parse.
      activity.runOnUiThread(new SearchErrorToastRunnable(this));
    }

  }
  /**
   * Passes the flag to the ProgressFragment found by ProgressFragment.TAG and does nothing when
   * that fragment is not attached; callers pass false when a request starts and true when it ends
   * or is cancelled.
   */
  final void setLoading(boolean dismiss)
  {
    ProgressFragment prog = (ProgressFragment) activity.getSupportFragmentManager().findFragmentByTag(ProgressFragment.TAG);
    if(prog != null)
      prog.setLoading(dismiss);
  }

}
