/*
 * Lists stores as rows showing title, address with postcode, formatted distance and a map pin
 * icon, with backgrounds alternating between two colours. Each row keeps a holder in its tag, so
 * recycled rows skip the view lookups. Every visible field and the background are rewritten on
 * each call, so nothing from the row's previous position remains.
 */
package com.fennelin.tmcplus.data.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.model.Address;
import com.fennelin.tmcplus.util.AppHelper;

import java.util.List;

public final class StoreListAdapter extends ArrayAdapter<Address> {
    /**
     * Kept for string formatting and for the stripe colour resources.
     */
    private Context context;
    private LayoutInflater inflater;

    public static final class StoreViewHolder {
        public TextView typeText;
        public TextView addressText;
        public ImageView image;
        public TextView distanceText;
    }

    public StoreListAdapter(Context context, List<Address> objects) {
        super(context, R.layout.item_stores_list, objects);

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StoreViewHolder holder;
        View convertViewTemp = convertView;

        if(convertViewTemp == null) {
            convertViewTemp = inflater.inflate(R.layout.item_stores_list, null);

            holder = new StoreViewHolder();
            holder.typeText = (TextView) convertViewTemp.findViewById(R.id.txt_store_type);
            holder.addressText = (TextView) convertViewTemp.findViewById(R.id.txt_store_address);
            holder.distanceText = (TextView) convertViewTemp.findViewById(R.id.txt_store_distance);
            holder.image = (ImageView) convertViewTemp.findViewById(R.id.img_store_image);

            // When the list passes this row back in as convertView, getView takes the holder from
            // this tag.
            convertViewTemp.setTag(holder);
        } else {
            holder = (StoreViewHolder)convertViewTemp.getTag();
        }

        Address addressItem = getItem(position);

        holder.typeText.setText(addressItem.getTitle());
        // The first address line and the postcode are joined with one space, for example "1 High
        // St" and "AB1 2CD" become "1 High St AB1 2CD".
        holder.addressText.setText(addressItem.getAddressLine1() + " " + addressItem.getPostCode());
        holder.distanceText.setText(context.getString(R.string.str_snippet, addressItem.optDouble("Distance")));
        // The pin icon depends on the address's numeric ItemType field, which AppHelper maps to a
        // drawable id.
        holder.image.setImageResource(AppHelper.getMapPinIcon(addressItem.optInt("ItemType")));

        // Even positions get grey and odd positions white, and the colour is set on every call so
        // a reused row does not keep its former stripe.
        if(position%2 == 0){
            convertViewTemp.setBackgroundColor(context.getResources().getColor(R.color.transaction_bg_grey));
        }else{ //zebra stripes
            convertViewTemp.setBackgroundColor(context.getResources().getColor(R.color.transaction_bg_white));
        }

        return convertViewTemp;
    }
}
