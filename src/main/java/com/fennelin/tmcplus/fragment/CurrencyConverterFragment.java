/*
 * Two-way converter between pounds and one other currency, where each amount is typed as digits
 * read as hundredths. onActivityCreated runs RatesLoadTask, whose loadRates call picks the EUR
 * rate, or else the first one, from the session and fills the views; the change-currency button
 * opens CurrencyListDialogFragment, and the pick comes back in onCurrencySelected. gbpWatcher and
 * otherWatcher each reformat their own field and rewrite the other, detaching the opposite watcher
 * meanwhile. exchangeRate, gbpAmount, currencySymbol and formatter are the state both paths share.
 */
package com.fennelin.tmcplus.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.model.CurrencyRate;
import com.fennelin.tmcplus.data.model.ResponseData;
import com.fennelin.tmcplus.async.BackgroundTask;
import com.fennelin.tmcplus.util2.SessionHolder;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.view.SelectionEnabledEditText;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CurrencyConverterFragment extends Fragment implements View.OnClickListener, CurrencyListDialogFragment.CurrencySelectedListener {

	public final static String TAG = "n";

	// Components
	private TextView currencyNameText, rateText;
	private ImageView flagImage;
	private Button changeCurrencyButton;
	SelectionEnabledEditText gbpEditText, otherEditText;

	/**
	 * The last text each watcher wrote into its own field; a change whose text equals it is not
	 * rewritten again.
	 */
	private String lastGbpText, lastOtherText;
	// State
	ResponseData ratesData;
	CurrencyRate selectedRate;
	private String currencySymbol = "\u00DB", ratesJson;
	/**
	 * gbpAmount counts hundredths of a pound, so 12345 means £123.45; exchangeRate is units of the
	 * other currency per pound, 0 until a rate is chosen.
	 */
	private double exchangeRate = 0.00, gbpAmount = 0.00;
	ArrayList<CurrencyRate> rates = new ArrayList<CurrencyRate>();
	/**
	 * Shared by both watchers; for example 1234.5 becomes "1,234.50".
	 */
	DecimalFormat formatter = new DecimalFormat("#,##0.00");
	ArrayList<BackgroundTask<String, Integer, String>> pendingRequests = new ArrayList<BackgroundTask<String,Integer,String>>();

	public static CurrencyConverterFragment newInstance() {
		CurrencyConverterFragment fragment = new CurrencyConverterFragment();
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated runs after onCreateView, so the views loadRates writes to already
		// exist; called on the UI thread, runOnUiThread runs the task at once.
		getActivity().runOnUiThread(new RatesLoadTask(this));
	}

	@Override
	public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {
		View v = inf.inflate(R.layout.fragment_currency_converter, null);
		
		//Components
		changeCurrencyButton = (Button) v.findViewById(R.id.btn_ChangeCurrency);
		changeCurrencyButton.setOnClickListener(this);

		gbpEditText = (SelectionEnabledEditText) v.findViewById(R.id.txt_converter_gbp);
		gbpEditText.setHint("£0.00");
		gbpEditText.addTextChangedListener(gbpWatcher);
		gbpEditText.setOnSelectionChangeListener(new GbpSelectionListener(this));

		otherEditText = (SelectionEnabledEditText) v.findViewById(R.id.txt_converter_other);
		// Set before the watcher is added on the next line, so this first text does not convert
		// back into the GBP field.
		otherEditText.setText(currencySymbol + String.format("%.2f", gbpAmount / 100.00 * exchangeRate));
		otherEditText.addTextChangedListener(otherWatcher);
		otherEditText.setOnSelectionChangeListener(new OtherSelectionListener(this));

		currencyNameText = (TextView) v.findViewById(R.id.txt_converter_currency);
		rateText = (TextView) v.findViewById(R.id.txt_converter_rate);
		flagImage = (ImageView) v.findViewById(R.id.img_converter_other);

		// Without rates in the session, the change-currency button starts disabled; only the
		// button is affected, and both amount fields stay editable.
		if(SessionHolder.getInstance().getRatesData() == null){
			setViewsEnabled(false);
		}
		
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ChangeCurrency:
			// ratesJson is the raw ExchangeRates text saved by loadRates; the chosen rate comes
			// back through onCurrencySelected because this fragment is set as listener.
			CurrencyListDialogFragment dialog = CurrencyListDialogFragment.newInstance(ratesJson);
			dialog.listener = this;
			dialog.show(getFragmentManager(), "Grapple.FragCurrencyListDialog");
			break;
		}
	}

	@Override
	public void onCurrencySelected(CurrencyRate rate) {
		currencyNameText.setText(rate.getCurrencyName());

		Double value = rate.optDouble("CurrencyExchangeRate");
		// Shows four decimals; for example 1.23456 becomes "1.2346".
		DecimalFormat df = new DecimalFormat("#.0000");
		rateText.setText("1 GBP = " + df.format(value) + " " + rate.getCurrencyCode() + " as of " + AppHelper.toGmtString(rate.getLastUpdated()));
		flagImage.setImageResource(AppHelper.getFlagResource(rate.getCurrencyCode()));

		exchangeRate = rate.getExchangeRate();
		currencySymbol = rate.getCurrencySymbol();
		// Re-reads the pound amount from the digits of the GBP field, so "£123.45" gives 12345,
		// then converts it at the new rate.
		gbpAmount = Double.parseDouble(gbpEditText.getText().toString().replaceAll("[^0-9]", ""));
		
		// otherWatcher is detached while the converted text is set, so it does not recompute the
		// GBP field from it.
		otherEditText.removeTextChangedListener(otherWatcher);
		otherEditText.setText(currencySymbol + String.format("%.2f", gbpAmount / 100.00 * exchangeRate));
		otherEditText.addTextChangedListener(otherWatcher);
	}

	public void setViewsEnabled(boolean enabled){
		changeCurrencyButton.setEnabled(enabled);
	}
	
	public void loadRates() {
			try {
				ratesData = SessionHolder.getInstance().getRatesData();
				
				if(ratesData != null){
					// Parse the exchange rates held by the session data
					ArrayList<CurrencyRate> list = new ArrayList<CurrencyRate>();
					// Each array element is read as a string and parsed into its own CurrencyRate;
					// if ExchangeRates is missing, rates becomes empty and the views are left
					// unchanged.
					if(!ratesData.isNull("ExchangeRates")){
						JSONArray array = ratesData.optJSONArray("ExchangeRates");
						if(!array.equals("")){
							for(int j = 0; j < array.length(); j++){
								list.add(new CurrencyRate(array.getString(j)));
							}
						}
					}
					rates = list;
					// Kept as raw text so it can be handed to CurrencyListDialogFragment through
					// its arguments.
					ratesJson = ratesData.optString("ExchangeRates", "");

					if(rates.size()>0){
						
						int i = 0;
						// The loop stops at the first EUR entry; without one, the first rate is used.
						for(i = 0; i<rates.size() && !rates.get(i).getCurrencyCode().equals("EUR"); i++);
						if(i == rates.size()) i = 0;
						selectedRate = rates.get(i);
						exchangeRate = selectedRate.getExchangeRate();
						
						currencyNameText.setText(selectedRate.getCurrencyName());
						currencySymbol = selectedRate.getCurrencySymbol();
						rateText.setText("1 GBP = " + selectedRate.getExchangeRate() + " " + selectedRate.getCurrencyCode() + " as of " + AppHelper.toGmtString(selectedRate.getLastUpdated()));
						otherEditText.setText(currencySymbol + String.format("%.2f", gbpAmount / 100.00 * exchangeRate));
						flagImage.setImageResource(AppHelper.getFlagResource(selectedRate.getCurrencyCode()));					
					}
				}
			} catch (JSONException e) {
				ThrowableExtension.printStackTrace(e);
			} 
	}

	TextWatcher otherWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			// Keeps only the digits, read as hundredths of the other currency: "1,480.8" gives
			// 14808, shown as 148.08 after the symbol; an empty result counts as 0.
			String cleanTxt = arg0.toString().replaceAll("[[^0-9]," + currencySymbol + ",.]", "");
			if(cleanTxt.length() == 0) cleanTxt = "0";
			double otherAmount = Double.parseDouble(cleanTxt);
			
			String formatted = currencySymbol + formatter.format((otherAmount / 100.00));
			// Rewrites only when the text differs from what this watcher last wrote, and moves the
			// caret to the end after the rewrite.
			if(!arg0.toString().equals(lastOtherText)){
				otherEditText.removeTextChangedListener(this);
				lastOtherText = formatted;
				otherEditText.setText(formatted);
				otherEditText.setSelection(formatted.length());
				otherEditText.addTextChangedListener(this);
			}
			
			gbpEditText.removeTextChangedListener(gbpWatcher);
			// Converts back to pounds: 14808 at rate 1.2 gives 14808 / 120 = 123.4, shown as
			// "£123.40"; gbpWatcher is detached meanwhile so it does not reformat.
			double gbp = (otherAmount / (exchangeRate * 100.00));
			gbpEditText.setText("£" + formatter.format(gbp));
			gbpEditText.addTextChangedListener(gbpWatcher);
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }
		@Override
		public void afterTextChanged(Editable arg0) { }

	};

	TextWatcher gbpWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			// Logs an analytics event on every change of the GBP field.
			com.flurry.android.FlurryAgent.logEvent(getResources().getString(R.string.EVENT_flurry_CURRENCY_CONVERTOR));

			//Clean digits and update edit text field value
			String str = arg0.toString();
			str = str.replaceAll("[^0-9]", "");

			if(str.length() == 0) str = "0";

			gbpAmount = Double.parseDouble(str);
			// Sets FLOOR on the shared formatter, which from then on also applies to
			// otherWatcher's output.
			formatter.setRoundingMode(RoundingMode.FLOOR);
			String formatted = "£" + formatter.format(gbpAmount / 100.00);

			//Loop Prevention
			if(!arg0.toString().equals(lastGbpText)){
				gbpEditText.removeTextChangedListener(this);
				lastGbpText = formatted;
				gbpEditText.setText(formatted);
				gbpEditText.setSelection(formatted.length());
				gbpEditText.addTextChangedListener(this);
			}
			
			otherEditText.removeTextChangedListener(otherWatcher);
			// Multiplies in DECIMAL64 and rounds to hundredths: 12345 pence at rate 1.2 gives
			// 123.45 × 1.2 = 148.14, and 1234 gives 14.808, rounded to 14.81.
			double result = new BigDecimal((gbpAmount / 100.00), MathContext.DECIMAL64).multiply(new BigDecimal(exchangeRate, MathContext.DECIMAL64)).doubleValue();
			result = Math.round(result * 100.00) / 100.00;

			otherEditText.setText(currencySymbol + formatter.format(result));
			otherEditText.addTextChangedListener(otherWatcher);
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }
		@Override
		public void afterTextChanged(Editable arg0) { }
	};

}
