/*
 * Handles the lifecycle of a card-balance refresh request for the fragment tagged
 * "Grapple.MyCardsFragment". onRequestStarted shows progress and disables that fragment's input,
 * and onCancelled and onFailure hide progress and turn input back on. onResult hides progress,
 * parses the body as a TopupCardRefreshResponse and re-enables input. On ResponseCode 200 it saves
 * the returned token as KEY_TOKEN and passes the card data's string form to updateCardBalances.
 * The fragment is looked up by tag on every call, so steps that need it are skipped when it is not
 * attached.
 */
package com.fennelin.tmcplus.auth;

import android.support.v4.app.FragmentActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.data.model.ResultPayload;
import com.fennelin.tmcplus.data.model.response.BaseResponse;
import com.fennelin.tmcplus.data.model.response.TopupCardRefreshResponse;
import com.fennelin.tmcplus.network.RequestManager;
import com.fennelin.tmcplus.fragment.MyCardsFragment;
import com.fennelin.tmcplus.util.AppHelper;

import org.json.JSONException;

public class MyCardsCallback implements RequestManager.ApiListener
{
  private static final String TAG;
  /**
   * Activity used to show or hide progress and to find the cards fragment by its tag.
   */
  private android.support.v4.app.FragmentActivity activity;

  static
  {
    TAG = "z";
  }

  public MyCardsCallback(FragmentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCancelled()
  {
    // Undoes what onRequestStarted set up: progress is hidden and the fragment's input is turned
    // back on.
    AppHelper.hideProgressOnUiThread(activity);
    MyCardsFragment cardsFrag = (MyCardsFragment) activity.getSupportFragmentManager().findFragmentByTag("Grapple.MyCardsFragment");
    if(cardsFrag != null)
      cardsFrag.setInputEnabled(true);

  }

  @Override
  public final void onRequestStarted(FragmentActivity activity)
  {
    // Uses the activity passed in, not the stored field, for both the progress display and the
    // fragment lookup.
    AppHelper.showProgressOnUiThread(activity);
    MyCardsFragment cardsFrag = (MyCardsFragment) activity.getSupportFragmentManager().findFragmentByTag("Grapple.MyCardsFragment");
    if(cardsFrag != null)
      cardsFrag.setInputEnabled(false);
  }


  @Override
  public final void onFailure(Exception exception, Object exception_message)
  {
    String message = (String)exception_message;
    AppHelper.hideProgressOnUiThread(activity);
    MyCardsFragment cardsFrag = (MyCardsFragment) activity.getSupportFragmentManager().findFragmentByTag("Grapple.MyCardsFragment");
    if(cardsFrag != null)
      cardsFrag.setInputEnabled(true);

    new StringBuilder("Exception ").append(exception.getMessage()).append("\nmessage: ").append(message);
  }

  @Override
  public final void onResult(Object message)
  {
    // The result object is cast to String, so a result of any other type throws ClassCastException
    // here.
    String response = (String)message;
    if (activity != null) {
      AppHelper.hideProgressOnUiThread(activity);
    }

    // A null response leaves the fragment's inputs as they are, because setInputEnabled(true) only
    // runs inside this block.
    if(response != null)
    {
    TopupCardRefreshResponse topUpResponse = null;

    BaseResponse baseResponse = null;
    try {

      // The constructor parses the raw JSON text; a JSONException is printed and leaves
      // topUpResponse null.
      topUpResponse = new TopupCardRefreshResponse(response);
      // toString runs inside the try. If the constructor threw, topUpResponse is null and the
      // ResponseCode read below is skipped, leaving responseCode at 0.
      new StringBuilder(" \n" + "onResult" + "\n").append(topUpResponse.toString());

    } catch (JSONException e) {
      ThrowableExtension.printStackTrace(e);
    }
    // Input is re-enabled before the code is inspected, so it comes back on whatever ResponseCode
    // turns out to be.
    MyCardsFragment cardsFrag = (MyCardsFragment) activity.getSupportFragmentManager().findFragmentByTag("Grapple.MyCardsFragment");
    if(cardsFrag != null)
      cardsFrag.setInputEnabled(true);
    int responseCode = 0;
      try{

        // optInt returns 0 when ResponseCode is missing or not numeric, which also falls outside
        // the 200 branch.
        if (topUpResponse != null)
          responseCode = topUpResponse.getResult().getResponse().optInt("ResponseCode");
      }
      catch(JSONException e)
      {
        ThrowableExtension.printStackTrace(e);
      }

      // Only code 200 is handled. Any other code, or a parse failure that leaves responseCode at 0, updates
      // nothing and shows no message.
      if (responseCode == 200)
      {
    ResultPayload cards = null;

    try {

      // Data is read before Response, so a failure in getData leaves cards null and the update
      // block below is skipped.
      cards = topUpResponse.getResult().getData();
      baseResponse = topUpResponse.getResult().getResponse();
    } catch (JSONException e) {
      ThrowableExtension.printStackTrace(e);
    }

    if (cards != null)
    {
      cards.toString();
            new StringBuilder("data: ").append(cards.toString());
            // The token is stored before the fragment check, so it is saved even when the cards
            // fragment is not attached.
            AppHelper.savePreference("KEY_TOKEN", baseResponse.getToken());
            // The fragment receives the card payload as its string form, not as an object.
            if(cardsFrag != null)
              cardsFrag.updateCardBalances(cards.toString());

    }
      }



  }
  }
}
