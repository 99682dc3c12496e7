/*
 * Supplies the info window for store markers on a Google map. One view is inflated in the
 * constructor and refilled for each marker from the address the map holds for it. The view shows
 * the title, the first address line and a formatted distance, and its content description joins
 * all three for accessibility.
 */
package com.fennelin.tmcplus.data.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.model.Address;

import java.util.Map;

public final class StoreInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private Context context;
    private Map<Marker, Address> items;

    /**
     * One view serves every marker, so its contents always describe the last marker asked for.
     */
    private final View infoView;
    private TextView typeText;
    private TextView addressText;
    private TextView distanceText;

    public StoreInfoWindowAdapter(Context context, Map<Marker, Address> items) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;
        this.items = items;

        infoView = inflater.inflate(R.layout.item_stores_info, null);
        typeText = (TextView)infoView.findViewById(R.id.txt_info_window_type);
        addressText = (TextView) infoView.findViewById(R.id.txt_info_window_address);
        distanceText = (TextView) infoView.findViewById(R.id.txt_info_window_distance);
    }

    // Fills the info window view for the store behind the marker
    @Override
    public View getInfoWindow(Marker marker) {
        // The marker must be a key in the map; if it is not, addressItem is null and the next line
        // throws.
        Address addressItem = items.get(marker);

        typeText.setText(addressItem.getTitle());
        addressText.setText(addressItem.getAddressLine1());
        // The Distance field is read as a double and formatted through the str_snippet string. The
        // same text is built again below for the content description.
        distanceText.setText(context.getString(R.string.str_snippet, addressItem.optDouble("Distance")));

        //Prepare talkback
        infoView.setContentDescription(addressItem.getTitle() + " " + addressItem.getAddressLine1() +" "+ context.getString(R.string.str_snippet, addressItem.optDouble("Distance")));

        return infoView;
    }
}
