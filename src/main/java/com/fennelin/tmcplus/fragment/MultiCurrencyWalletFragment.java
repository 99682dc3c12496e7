/*
 * Shows one wallet of a multi-currency card from the JSON string passed to newInstance: the wallet
 * name, the available balance with its currency symbol, and the last-updated time.
 */
package com.fennelin.tmcplus.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.model.CardInfo;

import org.json.JSONException;

public final class MultiCurrencyWalletFragment extends Fragment {

    public static MultiCurrencyWalletFragment newInstance(String cardData) {
        MultiCurrencyWalletFragment f = new MultiCurrencyWalletFragment();
        Bundle args = new Bundle();
        args.putString("walletData", cardData);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_multi_currency_card, container, false);
        TextView txtWallet = (TextView) v.findViewById(R.id.txt_wallet_name);
        TextView txtAvailableWallet = (TextView) v.findViewById(R.id.txt_avail_amount);
        TextView txtUpdatedTime = (TextView) v.findViewById(R.id.txt_date_time);

        // Without arguments the view cannot be filled, so creating it throws an exception instead.
        if (getArguments() == null) {
            throw new IllegalThreadStateException("card data is null!");
        }
        String data = getArguments().getString("walletData");

        try {
            // CardWallet is an inner class, so a new CardInfo is built only to act as its
            // enclosing instance.
            CardInfo.CardWallet w = (new CardInfo()).new CardWallet(data);
            txtWallet.setText(w.optString("CardCurrencyName") + " Wallet");
            double balance = w.optDouble("CardAvailBalance");
            // Uses two decimal places in the default locale, so a balance of 12.5 shows as 12.50,
            // or 12,50 where a comma is the decimal mark.
            String bal = String.format("%.2f", balance);
            txtAvailableWallet.setText("Available Balance: " + w.optString("CardCurrencySymbol") + " " + bal);
            txtUpdatedTime.setText("Updated on " + w.optString("CardLastUpdated"));
        } catch (JSONException e) {
            // A parse failure is only printed, and the text views keep whatever the layout gave
            // them.
            e.printStackTrace();
        }

        return v;
    }
}
