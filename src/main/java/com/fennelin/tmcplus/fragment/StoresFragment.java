/*
 * Hosts the store locator: a map child and a list child share one container, and a button switches
 * which one is visible. New store results come in through updateStores, which filters them by item
 * type according to the chosen filter option and passes them to both children, found by their
 * fragment tags. The search box lives in a collapsible action-bar item and is created in
 * onCreateOptionsMenu. Address searches are sent by SearchEditorActionListener and nearby searches
 * by searchNearby, and both add their request tasks to pendingRequests. The static filter id and
 * search type are shared across instances and are read by the listener classes.
 */
package com.fennelin.tmcplus.fragment;

import android.view.Gravity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.TmcPlusApplication;
import com.fennelin.tmcplus.data.model.Address;
import com.fennelin.tmcplus.fragment.base.BaseInputFragment;
import com.fennelin.tmcplus.network.RequestBuilder;
import com.fennelin.tmcplus.auth.SearchByLatLonCallback;
import com.fennelin.tmcplus.async.BackgroundTask;
import com.fennelin.tmcplus.util.KeyboardUtils;
import com.fennelin.tmcplus.util.LoadingIndicator;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.view.OptionsPopup;

import java.util.ArrayList;
import java.util.List;

public class StoresFragment extends BaseInputFragment
               implements MenuItemCompat.OnActionExpandListener, View.OnClickListener,
                          GoogleMap.OnInfoWindowClickListener, LocationSource.OnLocationChangedListener,
                          OptionsPopup.OnOptionSelectedListener {

  public static final String TAG4 = "bj";

  private RelativeLayout     rootLayout;
  private Button             filterButton;
  private Button             viewAsButton;
  private ProgressFragment   mapFragment;
  private ListFragment       listFragment;

  /**
   * Package-private so ClearButtonTouchListener and SearchEditorActionListener can reach it; it
   * stays null until onCreateOptionsMenu runs.
   */
  AutoCompleteTextView searchInput;
  public ArrayAdapter  suggestionAdapter;
  private OptionsPopup       filterPopup;

  List<Address>                                       stores=new ArrayList<Address>();
  /**
   * Static, so the chosen filter carries over to later instances; the default value matches
   * neither filter branch in updateStores, so it shows all stores.
   */
  private static int           selectedFilterId=R.id.rb_filter_cash_post;
  public static int                        searchType=1;
  /**
   * The same list backs the search suggestions and decides which callback
   * SearchEditorActionListener builds.
   */
  public     List<String>                 searchHistory= AppHelper.readPreviousSearches();

  ArrayList<BackgroundTask<String,Integer,String>> pendingRequests=
          new ArrayList<BackgroundTask<String,Integer,String>>();

  /**
   * Keeps the stores whose "ItemType" equals itemType, in order: for types [2, 3, 2] and itemType
   * 2, the first and third are kept. An empty input gives an empty result.
   */
  private static ArrayList<Address> filterByItemType(List<Address> unfilteredStores,
          int itemType) {

    ArrayList<Address>  filteredStores = new ArrayList<Address>();
    for (Address store : unfilteredStores)
      if (store.optInt("ItemType") == itemType)
        filteredStores.add(store);
    return filteredStores;
  }

  public final void updateStores(List<Address> newStores) {

    // The unfiltered list is kept, so a later change of filter can reapply itself to it through
    // onOptionSelected.
    stores = newStores;

    // The children are looked up by the tags they were added under in onCreateView; either can be
    // missing, so each update is null-checked.
    ProgressFragment mapFragment  = (ProgressFragment) getActivity().getSupportFragmentManager().findFragmentByTag(ProgressFragment.TAG);

    StoreListFragment listFragment = (StoreListFragment) getActivity().getSupportFragmentManager().findFragmentByTag(StoreListFragment.TAG);

    // Cash-machine filter keeps item type 2, post-office filter keeps type 3, and any other filter
    // id passes the full list through.
    if(selectedFilterId==R.id.rb_filter_cash_machine){
      List<Address> filterStores=filterByItemType(stores,2);
      if (mapFragment != null)
        mapFragment.updateStores(filterStores);
      if (listFragment != null)
        listFragment.updateStores(filterStores);

    } else if(selectedFilterId==R.id.rb_filter_post_office){
      List<Address> filterStores=filterByItemType(stores,3);
      if (mapFragment != null)
        mapFragment.updateStores(filterStores);
      if (listFragment != null)
        listFragment.updateStores(filterStores);

    } else{
      if (mapFragment != null)
        mapFragment.updateStores(stores);
      if (listFragment != null)
        listFragment.updateStores(stores);
    }




  }


  @Override
  public final boolean onMenuItemActionExpand(MenuItem item) {
    // Focuses the box and toggles the keyboard when the search item opens; returning true lets it
    // expand.
    searchInput.requestFocus();
    KeyboardUtils.toggleKeyboard(getActivity(),searchInput);
    return true;
  }

  @Override
  public final boolean onMenuItemActionCollapse(MenuItem item) {

    // Clearing the text also removes the clear icon through the text watcher.
    searchInput.setText("");
    searchInput.clearFocus();
    KeyboardUtils.toggleKeyboard(getActivity(),searchInput);
    return true;
  }

  @Override
  public final ArrayList<BackgroundTask<String, Integer, String>> getRunningTasks() {
    // Returns the live list, not a copy, so the caller sees every request added later.
    return pendingRequests;
  }

  @Override
  public void onActivityCreated(Bundle saveInstance){
    super.onActivityCreated(saveInstance);
    // Asks the activity to rebuild its menu, which is where searchInput and its listeners get set
    // up.
    getActivity().invalidateOptionsMenu();
  }

  @Override
  public void onClick(View view) {

    // Any click on this fragment's buttons first closes an open filter popup.
    filterPopup.popupWindow.dismiss();

    switch (view.getId()) {
      case R.id.btn_stores_filter:
        // Routes the popup's choice back to onOptionSelected.
        filterPopup.listener = this;
        OptionsPopup popup = filterPopup;
        int selectedId = selectedFilterId;
        popup.radioGroup = (RadioGroup) popup.contentView.findViewById(R.id.rg_filter);
        // Preselects the radio button for the current filter.
        popup.radioGroup.check(selectedId);
        popup.firstOption = (RadioButton) popup.contentView.findViewById(R.id.rb_filter_cash_machine);
        popup.firstOption.setOnClickListener(popup);
        popup.secondOption = (RadioButton) popup.contentView.findViewById(R.id.rb_filter_cash_post);
        popup.secondOption.setOnClickListener(popup);
        popup.thirdOption = (RadioButton) popup.contentView.findViewById(R.id.rb_filter_post_office);
        popup.thirdOption.setOnClickListener(popup);
        // The popup takes its content's size.
        popup.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.popupWindow.setContentView(popup.contentView);
        popup.popupWindow.setOutsideTouchable(true);
        // show the popup just above the pressed button
        int[] buttonLocation = new int[2];
        view.getLocationOnScreen(buttonLocation);
        // The content is measured first so that getMeasuredHeight is valid for the y offset below.
        popup.contentView.measure(-2, -2);
        int popupX = buttonLocation[0] + 25;
        // Placing the popup's top one popup-height above the button puts its bottom edge at the
        // button's top: a button at y 900 with a 300-high popup gives y 600.
        int popupY = buttonLocation[1] - popup.contentView.getMeasuredHeight();
        popup.popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, popupX, popupY);
        break;
      case R.id.btn_stores_viewas:
        String               buttonTitle     = "";
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The list starts hidden, so the first press shows the list and hides the map, and the
        // label then offers the map view; the next press reverses this.
        if (listFragment.isHidden()) {
          viewAsButton.setContentDescription(getActivity().getString(R.string.ACCES_mapview_icon));
          buttonTitle = getActivity().getString(R.string.str_btn_view_on_map);
          transaction = transaction.show(listFragment);
          transaction = transaction.hide(mapFragment);
        } else {
          viewAsButton.setContentDescription(getActivity().getString(R.string.ACCES_listview_icon));
          buttonTitle = getActivity().getString(R.string.str_btn_view_as_list);
          transaction = transaction.show(mapFragment);
          transaction = transaction.hide(listFragment);
        }
        transaction.commit();
        viewAsButton.setText(buttonTitle);
        break;
    }
  }

  @Override
  public final void onOptionSelected(int optionId) {
    // Each known option records itself as the filter and speaks its name followed by " pressed";
    // an unknown id changes nothing, but the current filter is still reapplied.
    switch(optionId) {
      case R.id.rb_filter_cash_machine:
        selectedFilterId=optionId;
        LoadingIndicator.getInstance().speak(new StringBuilder().append(getActivity().getString(R.string.str_menu_cash_machine)).append(" pressed").toString());
        break;
      case R.id.rb_filter_cash_post:
        LoadingIndicator.getInstance().speak(new StringBuilder().append(getActivity().getString(R.string.str_menu_cash_post)).append(" pressed").toString());
        selectedFilterId=optionId;
        break;
      case R.id.rb_filter_post_office:
        selectedFilterId=optionId;
        LoadingIndicator.getInstance().speak(new StringBuilder().append(getActivity().getString(R.string.str_menu_post_office)).append(" pressed").toString());
        break;
    }
    // Refilters the last full store list under the new filter and pushes it to both views.
    updateStores(stores);

  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_stores, menu);
    MenuItem searchItem = menu.findItem(R.id.action_stores_search);
    searchInput= (AutoCompleteTextView)searchItem.getActionView();
    // The suggestions are backed by the search-history list.
    suggestionAdapter= new ArrayAdapter(getActivity(),android.R.layout.simple_dropdown_item_1line,searchHistory);
    searchInput.setAdapter(suggestionAdapter);
    searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    searchInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty box drops the clear icon, and a non-empty one shows it at the right end, where
        // ClearButtonTouchListener looks for it.
        if(s.length()==0){
          searchInput.setCompoundDrawables(null,null,null,null);
        }else {
          Drawable imgClear = getActivity().getResources().getDrawable(R.drawable.ic_action_close);
          // setCompoundDrawables draws using the drawable's own bounds, so they are set to the
          // intrinsic size first.
          imgClear.setBounds(new Rect(0, 0, imgClear.getIntrinsicWidth(), imgClear.getIntrinsicHeight()));
          searchInput.setCompoundDrawables(null,null,imgClear,null);
          // A new touch listener replaces the previous one on every change to non-empty text.
          searchInput.setOnTouchListener(new ClearButtonTouchListener(StoresFragment.this));
        }
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    // Hooks this fragment's expand and collapse handlers to the search item.
    MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.action_stores_search), this);
  }

  @Override
  public final void onInfoWindowClick(Marker marker) {
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

    rootLayout = (RelativeLayout) layoutInflater
            .inflate(R.layout.fragment_stores, null);

    filterButton = (Button) rootLayout.findViewById(R.id.btn_stores_filter);
    filterButton.setOnClickListener(this);
    viewAsButton = (Button) rootLayout.findViewById(R.id.btn_stores_viewas);
    viewAsButton.setOnClickListener(this);
    mapFragment = ProgressFragment.newInstance();
    listFragment = StoreListFragment.newInstance(stores);
    // Both children go into the same container under their tags, and the list is hidden, so the
    // map shows first and updateStores can find both.
    getActivity().getSupportFragmentManager().beginTransaction()
            .add(R.id.container_map_holder, mapFragment, ProgressFragment.TAG)
            .add(R.id.container_map_holder, listFragment, StoreListFragment.TAG)
            .hide(listFragment).commit();
    // Created once per view; onClick dismisses and reshows this same popup.
    filterPopup = new OptionsPopup(getActivity());
    return rootLayout;
  }

  @Override
  public final void onLocationChanged(Location location) {

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The search item is consumed here because it expands in place; other items go to the
    // superclass.
    boolean returnValue=true;
    switch (item.getItemId()){
      case R.id.action_stores_search:
        returnValue=true;
        break;
      default:
        returnValue=super.onOptionsItemSelected(item);
    }
    return returnValue;
  }


  /**
   * Sends the coordinates and search type to the lat/lng search service and adds the task to
   * pendingRequests so it appears in getRunningTasks.
   */
  public final void searchNearby(LatLng location, int searchType) {
    pendingRequests.add(TmcPlusApplication.getInstance().appManager.sendRequest(getActivity(),
            ServiceUrls.getInstance().getMapSearchLatLngUrl(),
            RequestBuilder.latLngRequest(location.latitude,location.longitude,searchType).toString(),
             new SearchByLatLonCallback(getActivity())));
  }


}
