/*
 * Handles the response to a store search by address. onRequestStarted and onCancelled show and
 * hide progress. onResult reads saved searches, hides progress, parses the body as a
 * PasscodeVariantResponse and takes Data and Response from its SearchbyAddressResult field.
 * ResponseCode 200 sends the results to the StoresFragment and, when a search key was given,
 * appends it to previous_searches.txt and to the fragment's suggestion list; 302, 400, 503 and 997
 * show login or error messages. Other codes and parse failures show a toast posted to the UI
 * thread, and activity is package-visible so those runnables can reach it.
 */
package com.fennelin.tmcplus.auth;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.TmcPlusApplication;
import com.fennelin.tmcplus.data.model.AddressSearchResult;
import com.fennelin.tmcplus.data.model.response.BaseResponse;
import com.fennelin.tmcplus.data.model.response.PasscodeVariantResponse;
import com.fennelin.tmcplus.dialog.ErrorHandler;
import com.fennelin.tmcplus.network.RequestManager;
import com.fennelin.tmcplus.fragment.StoresFragment;
import com.fennelin.tmcplus.util.AppHelper;

import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;

public class SearchByAddressCallback implements RequestManager.ApiListener
{
  private static final String TAG;
  android.support.v4.app.FragmentActivity activity;
  /**
   * Search term to record in history after a successful search; null, as set by the one-argument
   * constructor, means nothing is recorded.
   */
  private String searchKey;

  static
  {
    TAG = "n";
  }

  public SearchByAddressCallback(android.support.v4.app.FragmentActivity activity)
  {
    this.activity = activity;
    this.searchKey = null;
  }

  public SearchByAddressCallback(android.support.v4.app.FragmentActivity activity, String searchKey)
  {
    this.activity = activity;
    this.searchKey = searchKey;
  }


  @Override
  public final void onCancelled()
  {
    AppHelper.hideProgressOnUiThread(activity);
  }

  @Override
  public final void onRequestStarted(FragmentActivity activity)
  {
    AppHelper.showProgressOnUiThread(activity);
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
    AddressSearchResult storeData;
    BaseResponse baseResponse;

    String response = (String)message;
    new StringBuilder().append(TAG).append(" onResult").append(response);

    // Called on every result, before parsing and whatever the outcome.
    AppHelper.readPreviousSearches();

    // Progress is hidden before parsing, so it goes away on every outcome, including the error
    // toasts below.
    AppHelper.hideProgressOnUiThread(activity);

    storeData = null;
    baseResponse = null;
    PasscodeVariantResponse passcodeVariantResponse = null;
    try
    {
      // A JSONException from parsing is printed and leaves passcodeVariantResponse null, which
      // sends control to the generic error toast at the end.
      passcodeVariantResponse = new PasscodeVariantResponse(response);
    }
    catch (JSONException e)
    {
      ThrowableExtension.printStackTrace(e);
    }

    if(passcodeVariantResponse != null)
    {
      try{
        // The result is nested: the top-level object carries SearchbyAddressResult as a string,
        // which Details parses again into an object holding Data and Response.
        PasscodeVariantResponse.Details details = passcodeVariantResponse.new Details(passcodeVariantResponse.optString("SearchbyAddressResult"));
        storeData = new AddressSearchResult(details.optJSONObject("Data"));
        baseResponse = new BaseResponse(details.optJSONObject("Response"));
      }
      catch(JSONException e)
      {
        ThrowableExtension.printStackTrace(e);
      }

      // If building Details or BaseResponse threw, baseResponse is still null and the generic
      // error toast is shown.
      if (baseResponse == null)
      {
        activity.runOnUiThread(new ErrorToastRunnable(this));
        return;
      }
      // ResponseCode is read with optInt in each branch; a missing code reads as 0 and falls
      // through to the store-search error toast.
      if (baseResponse.optInt("ResponseCode") == 200)
      {
        storeData.toString();
        // The StoresFragment is found by its TAG4 tag; when it is absent the results are dropped,
        // but the search key is still written to the file.
        StoresFragment storesFrag = (StoresFragment) activity.getSupportFragmentManager().findFragmentByTag(StoresFragment.TAG4);
        if (storesFrag != null)
        {
          try
          {
            storesFrag.updateStores(storeData.getResults());
          }
          catch(JSONException e)
          {
            ThrowableExtension.printStackTrace(e);
          }
        }
        if (searchKey != null)
        {
          // Append the search term to the stored search history
          String searchKey = this.searchKey;
          new StringBuilder("writing ").append(searchKey).append(" in file");
          // Each entry becomes one line, e.g. the term milk is written as searchKey:=milk followed
          // by a newline.
          searchKey = "searchKey:=" + searchKey + "\n";
          try
          {
            // Each successful search adds a line and never truncates the file.
            FileOutputStream fileOutputStream = TmcPlusApplication.getInstance().openFileOutput("previous_searches.txt", Context.MODE_APPEND);
            // getBytes encodes the line with the platform default charset.
            fileOutputStream.write(searchKey.getBytes());
            fileOutputStream.close();
          }

          catch (IOException exceptionThrown)
          {
            ThrowableExtension.printStackTrace(exceptionThrown);
          }
          // The in-memory history is updated even when the file write failed, and the adapter is
          // notified so the suggestions redraw with the new term.
          if (storesFrag != null)
          {
            // Uses the field, not the reformatted local copy, so the list gets the bare term
            // without the searchKey:= prefix or the newline.
            storesFrag.searchHistory.add(this.searchKey);
            storesFrag.suggestionAdapter.notifyDataSetChanged();
          }
        }
      } else if (baseResponse.optInt("ResponseCode") == 302)
      {
        // Code 302 shows the incorrect-login string directly, without going through runOnUiThread.
        Toast.makeText(activity, R.string.str_login_incorrect, Toast.LENGTH_LONG).show();
      }
      else if(baseResponse.optInt("ResponseCode") == 400)
      {
        // Codes 400 and 503 both pass the server's NotificationId and notification message to
        // ErrorHandler.
        ErrorHandler.showError(activity, baseResponse.optInt("NotificationId"), baseResponse.getNotificationMessage());

      }
      else if(baseResponse.optInt("ResponseCode") == 503)
      {
        ErrorHandler.showError(activity, baseResponse.optInt("NotificationId"), baseResponse.getNotificationMessage());

      }
      else if (baseResponse.optInt("ResponseCode") == 997) {

        // Code 997 is shown with a fixed id and an empty message, so the server's notification
        // text is not used.
        ErrorHandler.showError(activity, 997, "");

      }
      else
      {
        activity.runOnUiThread(new StoreSearchErrorRunnable(this));
      }
    }
    else{


      // Reached when the outer body could not be parsed at all.
      activity.runOnUiThread(new ErrorToastRunnable(this));
    }

  }

}
