/*
 * Lists FAQ questions in rows whose backgrounds alternate between two colours. A holder kept in
 * each row's tag lets recycled rows skip the view lookup, and each call sets the question text and
 * background for the row's position.
 */
package com.fennelin.tmcplus.data.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.model.FaqItem;

import java.util.ArrayList;

public final class FaqListAdapter extends ArrayAdapter<FaqItem> {
    /**
     * Kept so getView can read the stripe colours from resources.
     */
    private Context context;
    private LayoutInflater inflater;

    public static final class FaqViewHolder {
        public TextView nameText;
    }

    public FaqListAdapter(Context context, ArrayList<FaqItem> values) {
        super(context, R.layout.item_faq_list, values);

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FaqViewHolder holder;
        View convertViewTemp = convertView;

        if(convertViewTemp == null) {
            convertViewTemp = inflater.inflate(R.layout.item_faq_list, null);

            holder = new FaqViewHolder();
            holder.nameText =  (TextView)convertViewTemp.findViewById(R.id.txt_question);

            // Later calls take the holder back from this tag when the list passes in a recycled
            // row.
            convertViewTemp.setTag(holder);
        } else {
            holder = (FaqViewHolder)convertViewTemp.getTag();
        }

        FaqItem faqItem = getItem(position);
        holder.nameText.setText(faqItem.question);

        Resources resources = context.getResources();
        // The background is set on every call because a recycled row still has the colour from its
        // former position. Even positions are grey and odd ones white, so position 0 is grey and
        // position 1 is white.
        if(position%2 == 0){
            convertViewTemp.setBackgroundColor(resources.getColor(R.color.transaction_bg_grey));
        }else{ //zebra stripes
            convertViewTemp.setBackgroundColor(resources.getColor(R.color.transaction_bg_white));
        }

        return convertViewTemp;
    }
}
