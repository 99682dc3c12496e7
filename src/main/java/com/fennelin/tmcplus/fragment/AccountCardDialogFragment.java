/*
 * Shows a dialog listing the wallets of one card, built from the card JSON passed in through
 * newInstance and sorted by currency name. onCreateDialog parses the JSON into CardInfo, fills
 * CardCurrencyListAdapter with its wallets and keeps both the adapter and the dialog in fields.
 * onItemClick then uses those fields to close the dialog and hand the tapped CardWallet to
 * listener.
 */
package com.fennelin.tmcplus.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.adapters.CardCurrencyListAdapter;
import com.fennelin.tmcplus.data.model.CardInfo;
import com.fennelin.tmcplus.data.model.CardInfo.CardWallet;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONException;

public class AccountCardDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

	public final static String TAG = "u";

	private CardCurrencyListAdapter adapter;
	private AlertDialog dialog;
	/**
	 * Package-private and not kept in the arguments; the caller sets it after newInstance, and
	 * when it is null a tap only closes the dialog.
	 */
	AccountCardSelectedListener listener;

	public interface AccountCardSelectedListener {
		public void onAccountCardSelected(CardInfo.CardWallet cw);
	}

	public static AccountCardDialogFragment newInstance(String accountCardDetails) {
		AccountCardDialogFragment frag = new AccountCardDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("accountCardDetails", accountCardDetails);
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String cardDetailJson = getArguments().getString("accountCardDetails");
		CardInfo cardInfo;
		ArrayList<CardWallet> walletList;
		try {
			cardInfo = new CardInfo(cardDetailJson);
			walletList = cardInfo.getWallets();

			LayoutInflater inflater = getActivity().getLayoutInflater();

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			View layout = inflater.inflate(R.layout.fragment_dialog_currency_list, null);
			builder.setView(layout);
			ListView list = (ListView) layout.findViewById(R.id.list_currency);			

			adapter = new CardCurrencyListAdapter(getActivity(), walletList);
			list.setOnItemClickListener(this);

			// Sorting happens before setAdapter, so the positions passed to onItemClick index the
			// sorted order.
			adapter.sort(new Comparator<CardWallet>() {

				@Override
				public int compare(CardWallet cw1, CardWallet cw2) {
					return cw1.optString("CardCurrencyName").compareTo(cw2.optString("CardCurrencyName"));
				}

			});

			list.setAdapter(adapter);

			dialog = builder.create();

		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}
		// On a JSONException the trace is printed and nothing is built here, so the dialog field
		// is returned as it stands.
		return dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		if (listener != null) listener.onAccountCardSelected(adapter.getItem(position));
	}
}
