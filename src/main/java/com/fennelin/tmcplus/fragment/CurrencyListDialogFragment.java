/*
 * Dialog listing every non-GBP exchange rate from a JSON array string passed to newInstance,
 * sorted by currency name. onCreateDialog parses the string into CurrencyRate objects, fills
 * CurrencyListAdapter and keeps the adapter and dialog in fields. A tap closes the dialog and
 * passes the rate at that position to listener, which the caller sets directly.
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
import com.fennelin.tmcplus.data.adapters.CurrencyListAdapter;
import com.fennelin.tmcplus.data.model.CurrencyRate;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;

public final class CurrencyListDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {	
    private CurrencyListAdapter adapter;
    private AlertDialog dialog;
    CurrencySelectedListener listener;
    
    public interface CurrencySelectedListener {
        void onCurrencySelected(CurrencyRate currencyrate);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
    	ArrayList<CurrencyRate> arraylist;
        String s;
        LayoutInflater layoutinflater;
        AlertDialog.Builder builder;
        View view;
        ListView listview;
        arraylist = new ArrayList<CurrencyRate>();
        s = getArguments().getString("Grapple.key.rates_data_string");
        // An empty string skips parsing and shows an empty list; if parsing fails midway, the
        // rates read before the failure are still listed.
        if (!s.equals(""))
            try {
                JSONArray jsonarray = new JSONArray(s);
                for (int i = 0; i < jsonarray.length(); i++) {
                    CurrencyRate currencyrate = new CurrencyRate(jsonarray.getString(i));
                    // GBP is left out, so only currencies other than the pound can be picked.
                    if (!currencyrate.getCurrencyCode().equals("GBP"))
                        arraylist.add(currencyrate);
                }

            } catch (JSONException jsonexception) {
                ThrowableExtension.printStackTrace(jsonexception);
            }
        layoutinflater = getActivity().getLayoutInflater();
        builder = new AlertDialog.Builder(getActivity());
        view = layoutinflater.inflate(R.layout.fragment_dialog_currency_list, null);
        builder.setView(view);
        listview = (ListView) view.findViewById(R.id.list_currency);
        adapter = new CurrencyListAdapter(getActivity(), arraylist);
        listview.setOnItemClickListener(this);
        // Sorted before setAdapter using case-sensitive String.compareTo, so capitalised names
        // come before lowercase ones and click positions index the sorted order.
        adapter.sort(new Comparator<CurrencyRate>() {
			@Override
			public int compare(CurrencyRate arg0, CurrencyRate arg1) {
				return arg0.getCurrencyName().compareTo(arg1.getCurrencyName());
			}
        	
		});
        listview.setAdapter(adapter);
        dialog = builder.create();
        return dialog;
    }

    
    
    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Dismisses first; with no listener set, the tap only closes the dialog.
        dialog.dismiss();
        if (listener != null)
            listener.onCurrencySelected(adapter.getItem(i));
    }
    
    public static CurrencyListDialogFragment newInstance(String rates){
    	CurrencyListDialogFragment fragment = new CurrencyListDialogFragment();
    	Bundle args = new Bundle();
    	// The same key that onCreateDialog reads back.
    	args.putString("Grapple.key.rates_data_string", rates);
    	fragment.setArguments(args);
    	return fragment;
    }
}
