package com.fennelin.tmcplus.util2;

import com.google.android.gms.maps.model.LatLng;
import com.fennelin.tmcplus.data.model.ResponseData;

/**
 * 	Holder store process-wide values (current location and session data)
 * and expose it as a Singleton
 *
 */
public class SessionHolder {

	public static final String TAG = ("a");

	/**
	 * Created lazily by the first getInstance() call; the check is unsynchronized, so two threads
	 * racing on the first call may each build an instance.
	 */
	private static SessionHolder instance = null;
	/**
	 * Static rather than per-instance, so every caller shares one value whether or not
	 * getInstance() was ever called; null until setRatesData runs.
	 */
	private static ResponseData ratesData = null;
	private static LatLng location = null;
	public String accountJson;
	public static int counter;

	public static SessionHolder getInstance() {
		if (instance == null) {
			instance = new SessionHolder();
		}
		return instance;
	}
	
	public static void setLocation(LatLng latLng){
		location = latLng;
	}
	
	/**
	 * Overwrites any earlier data; passing null clears it for all readers.
	 */
	public static void setRatesData(ResponseData data){
		ratesData = data;
	}

	public static ResponseData getRatesData(){
		return ratesData;
	}

	public static LatLng getLocation() {
		return location;
	}

}
