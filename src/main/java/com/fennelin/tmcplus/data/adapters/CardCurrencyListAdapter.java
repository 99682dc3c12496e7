/*
 * Shows card wallets as list rows, each with a currency name and a flag. getView either inflates a
 * row and builds a holder, or takes the holder back from a recycled row's tag. It then sets the
 * name from the wallet's CardCurrencyName field and the flag from its card currency.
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
import com.fennelin.tmcplus.data.model.CardInfo.CardWallet;
import com.fennelin.tmcplus.util.AppHelper;

import java.util.ArrayList;

public final class CardCurrencyListAdapter extends ArrayAdapter<CardWallet> {
    /**
     * Created once from the constructor's context and used to inflate every new row.
     */
    private LayoutInflater inflater;

    public CardCurrencyListAdapter(Context context, ArrayList<CardWallet> values) {
        super(context, R.layout.item_currency_list, values);

        inflater = LayoutInflater.from(context);
    }

    private final class CardCurrencyViewHolder {
        public TextView nameText;
        public ImageView flagImage;

        public CardCurrencyViewHolder(View view) {
            nameText =  (TextView)view.findViewById(R.id.txt_Currency);
            flagImage = (ImageView)view.findViewById(R.id.img_CurrencyFlag);

            // Storing the holder as the view's tag lets getView get it back from a recycled row
            // without repeating findViewById.
            view.setTag(this);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View currencyView = convertView;
        CardCurrencyViewHolder currencyViewHolder;

        if(currencyView == null) {
            // With no parent passed, the layout params on the item layout's root are not applied.
            currencyView = inflater.inflate(R.layout.item_currency_list, null);
            currencyViewHolder = new CardCurrencyViewHolder(currencyView);
        } else {
            // Recycled rows were inflated by this adapter, so their tag is always a
            // CardCurrencyViewHolder.
            currencyViewHolder = (CardCurrencyViewHolder)currencyView.getTag();
        }

        CardWallet cardWallet = getItem(position);
        currencyViewHolder.nameText.setText(cardWallet.optString("CardCurrencyName"));

        // AppHelper maps the wallet's currency to a flag drawable id, which replaces the image on
        // both new and recycled rows.
        int resId = AppHelper.getFlagResource(cardWallet.getCardCurrency());
        currencyViewHolder.flagImage.setImageResource(resId);

        return currencyView;
    }
}
