package com.fennelin.tmcplus.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.model.Address;

import org.json.JSONException;

/**
 * Shows one store's title, address and distance in a sliding drawer over a map of that store.
 */
public class StoreInfoFragment extends Fragment {
	public static final String TAG = "bd";
	
	private Address store;
	
	private SlidingDrawer drawer;
	Button handleButton;
	
	private TextView typeText;
	private TextView addressText;
	private TextView distanceText;
	SupportMapFragment mapFragment;
	
	/**
	 * The store also goes in the arguments, so a fragment recreated by the system reads it back.
	 */
	public static StoreInfoFragment newInstance(Address addr) {
		StoreInfoFragment rf = new StoreInfoFragment();

		rf.store = addr;
		Bundle args = new Bundle();
		args.putString("KEY_STORE", addr.toString());
		rf.setArguments(args);

        return rf;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (store == null) {
			try {
				store = new Address(getArguments().getString("KEY_STORE"));
			} catch (JSONException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		
		typeText = (TextView) getView().findViewById(R.id.txt_store_info_drawer_type);
		typeText.setText(store.getTitle());
		
		addressText = (TextView) getView().findViewById(R.id.txt_store_info_drawer_address);
		/*
		 * Try to make a new line between the address lines and the postcodes
		 */
		String addressLine = store.getAddressLine1() + "\n" + store.getPostCode();
		addressText.setText(addressLine);

		
		distanceText = (TextView) getView().findViewById(R.id.txt_store_info_drawer_distance);
		// The distance comes from the store's "Distance" value and is formatted by the string
		// resource.
		String distance = getActivity().getString(R.string.str_store_info_drawer_distance, store.optDouble("Distance"));
		distanceText.setText(distance);
		
		drawer = (SlidingDrawer) getView().findViewById(R.id.slidingDrawer1);
		handleButton = (Button) getView().findViewById(R.id.handle);
		
		getActivity().setTitle(store.getTitle());
		
		//place the map in its container
		mapFragment = StoreMapFragment.newInstance(store);
		// The map is added to the activity's fragment manager under StoreMapFragment.TAG, which is
		// the tag the drawer listeners use to look it up.
		getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container_map_holder, mapFragment, StoreMapFragment.TAG).commit();
		
		//Add on drawer open and close so that the icon takes on the alignment required
		drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
		drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
		//Start with the drawer open
		drawer.open();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_store_info, null);
		
		return rootView;
	}
	
}
