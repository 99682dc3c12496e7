/*
 * Shows currency rates as list rows, each with a currency name and a flag. Each row keeps a holder
 * in its tag, so a recycled row is refilled without repeating view lookups. The name comes from
 * the rate's currency name, and the flag is chosen by its currency code.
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
import com.fennelin.tmcplus.data.model.CurrencyRate;
import com.fennelin.tmcplus.util.AppHelper;

import java.util.ArrayList;

public final class CurrencyListAdapter extends ArrayAdapter<CurrencyRate> {
    /**
     * Created once from the constructor's context and reused for every new row.
     */
    private LayoutInflater inflater;

    public CurrencyListAdapter(Context context, ArrayList<CurrencyRate> values) {
        super(context, R.layout.item_currency_list, values);

        inflater = LayoutInflater.from(context);
    }

    private final class CurrencyViewHolder {
        public TextView nameText;
        public ImageView flagImage;

        public CurrencyViewHolder(View view) {
            nameText =  (TextView)view.findViewById(R.id.txt_Currency);
            flagImage = (ImageView)view.findViewById(R.id.img_CurrencyFlag);

            // The tag is the only link between a row and its holder, and getView reads it back for
            // recycled rows.
            view.setTag(this);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View currencyView = convertView;
        CurrencyViewHolder currencyViewHolder;

        if(currencyView == null) {
            // The item layout is inflated without a parent, so the layout params on its root are
            // dropped.
            currencyView = inflater.inflate(R.layout.item_currency_list, null);
            currencyViewHolder = new CurrencyViewHolder(currencyView);
        } else {
            // Recycled views come from this adapter, so the cast holds.
            currencyViewHolder = (CurrencyViewHolder)currencyView.getTag();
        }

        CurrencyRate currencyRate = getItem(position);
        currencyViewHolder.nameText.setText(currencyRate.getCurrencyName());

        // The flag is looked up by currency code through AppHelper and set on every call, so a
        // recycled row never keeps the previous row's flag.
        int resId = AppHelper.getFlagResource(currencyRate.getCurrencyCode());
        currencyViewHolder.flagImage.setImageResource(resId);

        return currencyView;
    }
}
