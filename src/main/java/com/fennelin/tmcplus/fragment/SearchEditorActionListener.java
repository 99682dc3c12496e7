/*
 * Sends an address search when the keyboard's search action fires on non-blank text, using the
 * hosting stores screen's search box, history and shared search type. The request task joins that
 * screen's pending list.
 */
package com.fennelin.tmcplus.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.TmcPlusApplication;
import com.fennelin.tmcplus.network.RequestBuilder;
import com.fennelin.tmcplus.auth.SearchByAddressCallback;
import com.fennelin.tmcplus.util.KeyboardUtils;
import com.fennelin.tmcplus.util.NonEmptyStringMatcher;

final class SearchEditorActionListener  implements TextView.OnEditorActionListener
{
  private final StoresFragment  fragment;

  SearchEditorActionListener(StoresFragment fragment) {
    this.fragment             = fragment;
  }

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent)
  {
    boolean handled = false;

    StoresFragment   frag = fragment;

    // An empty search box sends nothing.
    if (actionId == EditorInfo.IME_ACTION_SEARCH && NonEmptyStringMatcher.INSTANCE.test(view.getText().toString()))
    {
      // Toggles the soft keyboard off before the request goes out.
      KeyboardUtils.toggleKeyboard(frag.getActivity(),frag.searchInput);
      String              searchText   = view.getText().toString();
      // Read from the static field on the stores screen, so every instance searches with the same
      // type.
      int searchType=StoresFragment.searchType;

      com.flurry.android.FlurryAgent.logEvent(frag.getResources().getString(R.string.EVENT_flurry_LOCATE_SEARCH));
      new StringBuilder("History contains ").append(searchText).append(frag.searchHistory.contains(searchText));
      // The task is kept in the screen's pending list, which the screen hands out through
      // getRunningTasks; the callback takes the search text only when that text is not already in
      // the search history.
      frag.pendingRequests.add(
              TmcPlusApplication.getInstance().appManager.sendRequest(
                      frag.getActivity(),ServiceUrls.getInstance().getMapSearchAddressUrl(),
                      RequestBuilder.addressRequest(searchText,searchType).toString(),
                      (!frag.searchHistory.contains(searchText))
                              ? new SearchByAddressCallback(frag.getActivity(), searchText)
                              : new SearchByAddressCallback(frag.getActivity()))
      );
      // Returning true consumes the action; any other action or blank text returns false and the
      // editor handles it as usual.
      handled = true;
    }

    return handled;
  }
}
