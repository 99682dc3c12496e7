/*
 * Manages the UI for a top-up request on whichever BaseInputFragment is visible. onRequestStarted
 * shows progress, passes the spinner text to LoadingIndicator and disables input; onCancelled and
 * onFailure post runnables that re-enable input and hide progress. onResult hides progress,
 * re-enables input, parses a TopupInitialResponse and branches on ResponseCode. Code 200 saves the
 * token and shows a 401 notification or the card data, or toasts the notification when data is
 * missing. Code 400 shows the data for notification 402 or else hands the notification to
 * ErrorHandler, and anything else, including a null body, shows the top-up problem toast.
 */
package com.fennelin.tmcplus.auth;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.model.CardsOverview;
import com.fennelin.tmcplus.data.model.PaymentCard;
import com.fennelin.tmcplus.data.model.response.BaseResponse;
import com.fennelin.tmcplus.data.model.response.TopupInitialResponse;
import com.fennelin.tmcplus.dialog.ErrorHandler;
import com.fennelin.tmcplus.network.RequestManager;
import com.fennelin.tmcplus.fragment.base.BaseInputFragment;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util.LoadingIndicator;

import java.util.List;

import org.json.JSONException;

public class TopUpCallback2 implements RequestManager.ApiListener
{
  private static final String TAG;
  private int retriesLeft;
  /**
   * Package-visible so the runnables posted to the UI thread can reach it.
   */
  android.support.v4.app.FragmentActivity activity;

  static
  {
    TAG = "u";
  }

  public TopUpCallback2(android.support.v4.app.FragmentActivity activity)
  {
    retriesLeft = 3;
    this.activity = activity;
  }

  /**
   * Posts the fixed str_topup_problem toast through runOnUiThread; used for codes other than 200
   * and 400 and for a null response.
   */
  private void showTopUpProblem()
  {
      activity.runOnUiThread(new ToastResourceRunnable(this));
  }

  @Override
  public final void onCancelled()
  {
      if (activity != null) {
          activity.runOnUiThread(new TopUpCancelRunnable(this));
      }
  }

  @Override
  public final void onRequestStarted(FragmentActivity activity)
  {
    // The activity checked and used here is the parameter, while findTopUpFragment reads the
    // stored field.
    if (activity != null)
    {
        AppHelper.showProgressOnUiThread(activity);
      LoadingIndicator.getInstance().speak(activity.getString(R.string.ACCES_spinner));
      BaseInputFragment inputFragment = findTopUpFragment();
      if (inputFragment != null) {

        inputFragment.setInputEnabled(false);
      }
    }

  }

  @Override
  public final void onFailure(Exception exception, Object exception_message)
  {
      String message = (String)exception_message;
      new StringBuilder("Exception ").append(exception.getMessage()).append("\nmessage: ").append(message);

      if (activity != null)
      {
          // Recovery is posted to the UI thread, where TopUpErrorRunnable2 hides progress and
          // re-enables input.
          activity.runOnUiThread(new TopUpErrorRunnable2(this));
      }

  }


  @Override
  public final void onResult(Object message)
  {
    String response = (String)message;
    if (activity != null) {
        AppHelper.hideProgressOnUiThread(activity);
    }
    // Input is re-enabled before the body is checked, so it comes back on for every outcome,
    // including a null response.
    BaseInputFragment inputFragment = findTopUpFragment();
    if (inputFragment != null) {
      inputFragment.setInputEnabled(true);
    }
    if (response != null)
    {
    CardsOverview payload = null;
    TopupInitialResponse topUpResponse = null;

    BaseResponse baseResponse = null;
    try {
      topUpResponse = new TopupInitialResponse(response);
    } catch (JSONException e) {
      ThrowableExtension.printStackTrace(e);
    }
    int responseCode = 0;

    try{
      // If the TopupInitialResponse constructor threw, topUpResponse is null and responseCode stays 0.
      if (topUpResponse != null)
        responseCode = topUpResponse.getResult().getResponse().optInt("ResponseCode");
    }
    catch(JSONException e)
    {
      ThrowableExtension.printStackTrace(e);
    }
      // optInt yields 0 for a missing or non-numeric ResponseCode, so such a response falls
      // through to the top-up problem toast.
      if (responseCode == 200)
      {
    new StringBuilder("from response ok").append(topUpResponse);

    PaymentCard paymentCard = null;

    try {
      // Response is read before Data, so baseResponse is set even if getData throws; paymentCard
      // stays null whenever payload is null.
      baseResponse = topUpResponse.getResult().getResponse();
      payload = topUpResponse.getResult().getData();
      paymentCard = payload != null ? payload.getRegisteredCard() : null;

    } catch (JSONException e) {
      ThrowableExtension.printStackTrace(e);
    }

        new StringBuilder(" responseOK paymentCard=").append(paymentCard);

        if (payload != null)
        {
            new StringBuilder("data: ").append(payload.toString());
            BaseInputFragment baseInputFragment = findTopUpFragment();
            // The token is saved before the fragment check, so it is stored even when no input
            // fragment is visible.
            AppHelper.savePreference("KEY_TOKEN", baseResponse.getToken());
            if(baseInputFragment != null){

        new StringBuilder("notification msg outside").append(baseResponse.getNotificationMessage());
              // Notification 401 takes precedence over showing the card; when neither 401 nor a
              // registered card applies, nothing is shown.
              if(baseResponse.optInt("NotificationId") == 401)
              {
          new StringBuilder("notification msg").append(baseResponse.getNotificationMessage());
          ErrorHandler.showError(activity, baseResponse.optInt("NotificationId"), baseResponse.getNotificationMessage());
        }
        else if(paymentCard != null) {

                // The full payload's string form goes to showErrorMessage, not the registered card
                // alone.
                baseInputFragment.showErrorMessage(payload.toString(), false);
        }
      }

        } else   {

          // A 200 response without Data is treated as a notification, and its message is toasted.
          String errorMessage = baseResponse.getNotificationMessage();
          activity.runOnUiThread(new ToastMessageRunnable(this, errorMessage));

    }
      }
    else if (responseCode == 400)
      {
    new StringBuilder("from responsebad with response").append(topUpResponse);
    CardsOverview cards = null;
    try {

      cards = topUpResponse.getResult().getData();
      baseResponse = topUpResponse.getResult().getResponse();
    } catch (JSONException e) {
      ThrowableExtension.printStackTrace(e);
    }

            new StringBuilder(" responsebad paymentCard=").append((Object) null);


            if(cards != null)
            {

        new StringBuilder("data: ").append(cards.toString());
              // 402 is the only notification here that saves the token and hands the data to the
              // visible fragment; any other id goes to ErrorHandler with the server message.
              if(baseResponse.optInt("NotificationId") == 402){

                BaseInputFragment stepFragment = findTopUpFragment();
                AppHelper.savePreference("KEY_TOKEN", baseResponse.getToken());
                if(stepFragment != null)
                  stepFragment.showError(cards.toString());
              }
              else {

                ErrorHandler.showError(activity, baseResponse.optInt("NotificationId"), baseResponse.getNotificationMessage());

              }
    }

      } else {
          // Any code besides 200 and 400 lands here, e.g. 0 after a parse failure.
          showTopUpProblem();
      }
    }else{

        // A null response skips parsing entirely.
        showTopUpProblem();
    }
  }

  // Returns the first visible BaseInputFragment, or null if there is none
  public final BaseInputFragment findTopUpFragment()
  {
    List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
    if (fragments != null)
    {
      // Fragments are scanned in the manager's list order and only visible ones qualify, so with
      // several visible input fragments the first in the list wins.
      for (Fragment fragment : fragments)
      {
        if (fragment != null && fragment.isVisible() && fragment instanceof BaseInputFragment)
        {
          return (BaseInputFragment) fragment;
        }
      }
    }

    return null;
  }
}
