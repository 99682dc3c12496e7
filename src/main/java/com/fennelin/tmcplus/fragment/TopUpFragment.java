/*
 * Runs the card top-up screen. The arguments carry the top-up JSON, the account card and an
 * optional wallet card; setData parses them into config, exchange rate, limits and card fields,
 * and populateViews fills the labels once the view exists. Each keystroke in the amount field is
 * reformatted as pounds and pence, converted at the rate, checked against the min and max, and a
 * delayed AmountCheckRunnable is scheduled. The confirm button is enabled only while the CVV, min
 * and max flags all hold. Confirming sends the step 1 request, either directly or behind a
 * commission ConfirmDialog, and every request started here is collected for getRunningTasks.
 * Server replies return through showErrorMessage, which either hands off to the host's
 * TopUpListener or reparses the data and redraws the screen.
 */
package com.fennelin.tmcplus.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.TmcPlusApplication;
import com.fennelin.tmcplus.activity.TopUpActivity;
import com.fennelin.tmcplus.data.model.BasicPayload;
import com.fennelin.tmcplus.data.model.CardInfo;
import com.fennelin.tmcplus.data.model.CardInfo.CardWallet;
import com.fennelin.tmcplus.data.model.CardsOverview;
import com.fennelin.tmcplus.data.model.CurrencyRate;
import com.fennelin.tmcplus.data.model.PaymentCard;
import com.fennelin.tmcplus.data.model.TopUpRequest;
import com.fennelin.tmcplus.fragment.base.BaseInputFragment;
import com.fennelin.tmcplus.network.RequestBuilder;
import com.fennelin.tmcplus.auth.FundsCallback;
import com.fennelin.tmcplus.auth.TopUpPaymentCallback;
import com.fennelin.tmcplus.async.BackgroundTask;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util.LoadingIndicator;
import com.fennelin.tmcplus.view.SelectionEnabledEditText;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

/**
 * Handles clicks on its own views and also acts as the callback for the wallet picker opened from
 * the currency flag.
 */
public class TopUpFragment  extends  BaseInputFragment implements View.OnClickListener, AccountCardDialogFragment.AccountCardSelectedListener{
    public static final String TAG = "b";
    /**
     * First entry of the overview's card list; supplies CardMinTopUp, CardMaxTopUp and
     * CommissionPercentage.
     */
    private BasicPayload cardConfig = null;
    /**
     * First exchange-rate entry; supplies the currency symbol, name, code and the GBP multiplier
     * held in rate.
     */
    private CurrencyRate currencyData = null;
    /**
     * Registered payment card whose vendor and last four digits are shown as the funding source.
     */
    private PaymentCard topUpInfo = null;

    /**
     * Card being topped up. It is assigned last in setData, so it stays null whenever parsing
     * fails earlier.
     */
    public CardInfo selectedCard = null;
    /**
     * Chosen wallet of a multi-currency card; it is only set when wallet data is non-empty.
     */
    public CardWallet walletCardDetail = null;

    /**
     * Every request started by this fragment is appended here and exposed by getRunningTasks.
     */
    public ArrayList<BackgroundTask<String, Integer, String>> pendingRequests = new ArrayList<>();

    /**
     * Posts the delayed amount check; the same instance is needed so that removeCallbacks can
     * cancel the earlier post.
     */
    private Handler handler = new Handler();

    private ImageView currencyFlag;
    private TextView currencyNameView;
    private TextView balanceView;
    TextView minView;
    private TextView maxView;
    private TextView amountView;
    private TextView rateView;
    private TextView cardVendorView;
    private TextView cardNumberView;
    private TextView differentCardView;

    SelectionEnabledEditText amountField;
    SelectionEnabledEditText cvvField;
    private Button confirmButton;
    ConfirmDialog confirmDialog;

    CustomDialogFragment customDialog;

    /**
     * Pound amount last parsed from the amount field; the confirm click and the commission
     * calculation use it.
     */
    private double topUpAmount;
    private String currencySymbol;
    /**
     * Last text this fragment wrote into the amount field; lets the watcher tell its own formatted
     * output from new user input.
     */
    private String lastFormattedAmount = "";
    private String accountCardData;
    String topUpData;
    String walletCardData;

    /**
     * Validation flags; all three must be true for the confirm button to be enabled.
     */
    private boolean cvvValid = false;
    boolean minValid = false;
    private boolean maxValid = false;

    /**
     * Top-up limits read from cardConfig. The min is always in pounds; the max is in pounds for
     * "M" cards and in the card's currency for "T" cards.
     */
    int minTopUp;
    int maxTopUp;

    TopUpListener listener;

    /**
     * Most recently scheduled amount check; it is cancelled on the next keystroke, so only the
     * check after the last one runs.
     */
    private Runnable pendingRunnable;

    /**
     * GBP-to-card-currency multiplier; multiplies the pound amount to give the converted amount.
     */
    private double rate;

    TextView cvvBubble;

    /**
     * The three keys written here are read back in onCreateView.
     */
    public static TopUpFragment newInstance(String topUpData, String cardData, String walletCardData) {
        TopUpFragment topUpFragment = new TopUpFragment();

        Bundle args = new Bundle();
        args.putString("KEY_TOP_UP_DATA", topUpData);
        args.putString("KEY_ACCOUNT_CARD", cardData);
        args.putString("KEY_WALLET_CARD", walletCardData);
        topUpFragment.setArguments(args);

        return topUpFragment;
    }

    /**
     * The host activity must implement TopUpListener. Otherwise the cast failure is rethrown with
     * a readable message, so a misconfigured host fails at attach rather than at the first
     * callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.listener = (TopUpListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnTopUpFragmentListener");
        }
    }

    /**
     * Wires every listener and parses the arguments, but fills no labels. populateViews calls
     * getView(), which stays null until this method has returned, so filling the labels waits for
     * onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_topup, null);

        Bundle args = getArguments();

        amountField = (SelectionEnabledEditText) view.findViewById(R.id.editText_topup_amount);
        amountField.addTextChangedListener(amountWatcher);
        amountField.setOnSelectionChangeListener(new SecondarySelectionListener(this));
        amountField.setOnFocusChangeListener(new AmountHintListener(this));
        currencyFlag = (ImageView) view.findViewById(R.id.img_currency_flag);
        currencyFlag.setOnClickListener(this);

        currencyNameView = (TextView) view.findViewById(R.id.txt_currency_name);
        balanceView = (TextView) view.findViewById(R.id.txt_topup_balance);
        minView = (TextView) view.findViewById(R.id.txt_topup_min);
        maxView = (TextView) view.findViewById(R.id.txt_topup_max);

        amountView = (TextView) view.findViewById(R.id.txt_topup_amount);
        rateView = (TextView) view.findViewById(R.id.txt_topup_rate);
        cardVendorView = (TextView) view.findViewById(R.id.txt_topup_cardVendor);
        cardNumberView = (TextView) view.findViewById(R.id.txt_topUp_cardNo);

        cvvField = (SelectionEnabledEditText) view.findViewById(R.id.editText_topup_cvv);
        cvvField.addTextChangedListener(cvvWatcher);

        cvvBubble = (TextView) view.findViewById(R.id.txt_cvv_bubble);
        cvvBubble.setVisibility(View.GONE);

        cvvField.setOnSelectionChangeListener(new CursorEndListener(this));
        cvvField.setOnFocusChangeListener(new CvvFocusListener(this));

        confirmButton = (Button) view.findViewById(R.id.btn_topup_confirm);
        // Stays disabled until the amount and CVV watchers set all three flags.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
        differentCardView = (TextView) view.findViewById(R.id.txt_topup_diffCard);
        differentCardView.setOnClickListener(this);

        topUpData = args.getString("KEY_TOP_UP_DATA");
        accountCardData = args.getString("KEY_ACCOUNT_CARD");
        walletCardData = args.getString("KEY_WALLET_CARD");
        // Parses the arguments into fields; a JSON failure here leaves selectedCard null, which
        // onActivityCreated checks.
        setData(topUpData, accountCardData, walletCardData);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setData reads the card last, so without it the top-up data could not be read: the
        // top-up ends as failed.
        if (selectedCard == null) {
            finishTopUp();
            return;
        }

        try {
            // A JSON failure while filling the labels leaves the remaining views with their layout
            // defaults.
            populateViews();
        } catch (JSONException e) {
            // lightly ignore
        }
    }

    /**
     * Each field is assigned in turn, so an exception stops partway. Fields after the failing step
     * keep their previous values: 0 or null on the first load, or the old screen's values when
     * showErrorMessage reparses.
     */
    private void setData(String topUpData, String cardData, String walletCardData)
    {
        try {
            CardsOverview cardsOverview = new CardsOverview(topUpData);
            this.cardConfig = cardsOverview.getCards().get(0);
            this.topUpInfo = cardsOverview.getRegisteredCard();
            this.currencyData = cardsOverview.getExchangeRates().get(0);
            this.selectedCard = new CardInfo(cardData);;

            // With empty wallet data, walletCardDetail keeps whatever value it already had.
            if (!TextUtils.isEmpty(walletCardData))
                walletCardDetail = new CardInfo().new CardWallet(walletCardData);

            currencySymbol = currencyData.getCurrencySymbol();
            minTopUp = cardConfig.optInt("CardMinTopUp");
            maxTopUp = cardConfig.optInt("CardMaxTopUp");
            rate = currencyData.getExchangeRate();
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Logs the screen event with the card type. "M" cards show the multi-currency header and use
     * the chosen wallet, and "T" cards hide it and use the card's first wallet. Any other type
     * skips both the max and balance branches.
     */
    private void populateViews() throws JSONException {
        Map<String, String> detailsMap = new HashMap<>();
        detailsMap.put(getResources().getString(R.string.EVENT_flurry_FUNDING_CARD), getResources().getString(R.string.EVENT_flurry_CARD_PRE_REGISTERED));
        RelativeLayout topView = (RelativeLayout) getView().findViewById(R.id.mcc_top_view);
        if (selectedCard.getCardType().equals("M")) {
            // MCC
            detailsMap.put(getResources().getString(R.string.EVENT_flurry_CARD_TYPE), getResources().getString(R.string.EVENT_flurry_MULTI_CURRENCY));
            topView.setVisibility(View.VISIBLE);
        } else if (selectedCard.getCardType().equals("T")) {
            // SCC
            detailsMap.put(getResources().getString(R.string.EVENT_flurry_CARD_TYPE), getResources().getString(R.string.EVENT_flurry_SINGLE_CURRENCY));
            topView.setVisibility(View.GONE);
        }
        com.flurry.android.FlurryAgent.logEvent(getResources().getString(R.string.EVENT_flurry_TOPUP_SCR_SER),detailsMap);

        // The flag image is looked up from the exchange-rate currency code.
        currencyFlag.setImageDrawable(ContextCompat.getDrawable(getContext(), AppHelper.getFlagResource(currencyData.getCurrencyCode())));

        // The minimum is always shown in pounds, matching the watcher's comparison against the
        // pound amount.
        minView.setText("Min: \u00A3" + minTopUp);
        minView.setContentDescription(getActivity().getString(R.string.ACCES_min) +minTopUp + " \u00A3");

        // Multi-currency: the max is in pounds and the balance comes from the selected wallet,
        // formatted to two decimals.
        if (selectedCard.getCardType().equals("M") && !TextUtils.isEmpty(walletCardDetail.toString())) {

            maxView.setText("Max: \u00A3" + maxTopUp);
            maxView.setContentDescription(getActivity().getString(R.string.ACCES_max) +maxTopUp + "\u00A3");
            balanceView.setText(currencySymbol + String.format("%.2f", walletCardDetail.optDouble("CardAvailBalance")));
            currencyNameView.setText(currencyData.getCurrencyName());
            CharSequence balancedecription = "Current Balance " +
                    String.format("%.2f", walletCardDetail.optDouble("CardAvailBalance")) + " " + currencyData.getCurrencyName();
            balanceView.setContentDescription(balancedecription);
            currencyFlag.setContentDescription(getString(R.string.ACCES_top_up_currency_flag, currencyData.getCurrencyName()));

        } else if (selectedCard.getCardType().equals("T")) {
            // Single-currency: the max label uses the card's own currency symbol, because the
            // watcher compares the max against the converted amount for these cards.
            maxView.setText("Max: " + selectedCard.getWallets().get(0).optString("CardCurrencySymbol")
                    + maxTopUp);
            balanceView.setText(currencySymbol + String.format("%.2f", selectedCard.getWallets().get(0).optDouble("CardAvailBalance")));

            maxView.setContentDescription(getActivity().getString(R.string.ACCES_max)+maxTopUp
                    + selectedCard.getWallets().get(0).optString("CardCurrencySymbol"));
            balanceView.setContentDescription("Current Balance " + String.format("%.2f", selectedCard.getWallets().get(0).optDouble("CardAvailBalance"))+ " "
                    + selectedCard.getWallets().get(0).optString("CardCurrencyName"));
        }
        // The converted-amount preview starts at zero until the first keystroke.
        this.amountView.setText(currencySymbol + "0.00");

        if (currencyData != null) {
            CharSequence description = "0.00 " + currencyData.getCurrencyName();
            this.amountView.setContentDescription(description);
        }
        // For example, a rate of 1.15 with code EUR reads "Exchange rate: 1 GBP = 1.15 EUR".
        rateView.setText("Exchange rate: 1 GBP = " + currencyData.getExchangeRate() + " " + currencyData.getCurrencyCode());
        cardVendorView.setText(topUpInfo.optString("CardVendor", "") + " ");
        cardNumberView.setText("**** " + topUpInfo.optString("CardNumberLast4", ""));

        // The title carries the card's last four digits.
        getActivity().setTitle("Top up card *"+selectedCard.optInt("CardNumberLast4Digit"));
    }

    // builds the spoken description of a converted amount and re-checks the minimum
    static void announceConversion(TopUpFragment fragment, double amount, String currency, double convertedAmount, String convertedCurrency) {
        // Example: amount 10.0, currency "GBP", converted 11.5 and "EUR" give "10.0 GBP
        // <conversion text> 11.50 EUR".
        String announcement = String.valueOf(amount) + " " + currency + " " + fragment.getActivity().getString(R.string.ACCES_top_up_converstion)
                + " " + String.format("%.2f", convertedAmount) + " " + convertedCurrency;
        // The max is checked against the converted amount, the min against the pound amount.
        if (convertedAmount > fragment.maxTopUp) {
            announcement = announcement + " " + fragment.getActivity().getString(R.string.ACCES_max_error);
        }
        // Only clears minValid and colours the label. It never sets the flag back to true or
        // touches the confirm button; that happens on the next keystroke.
        if (amount < fragment.minTopUp) {
            fragment.minValid = false;
            fragment.minView.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.warning_red));
            announcement = announcement + " " + fragment.getActivity().getString(R.string.ACCES_min_error);
        }
        LoadingIndicator.getInstance().speak(announcement);
    }

    /**
     * Treats the typed digits as pence. For example, "£1.23" followed by typing 4 becomes
     * "£1.234"; stripping the symbol and separators gives 1234, dividing by 100 gives 12.34, and
     * the field is rewritten as "£12.34".
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            try {

                String newEntry = "";

                // Cancels the check scheduled by the previous keystroke, so the check only runs
                // after the user stops typing.
                if (pendingRunnable != null)
                    handler.removeCallbacks(pendingRunnable, null);

                // Drops the pound sign, commas and dots, leaving only the digits.
                String temp = sequence.toString().replaceAll("[\u00A3,.]", "");

                // An emptied field counts as zero, so it becomes "£0.00".
                if (temp.equals(""))
                    temp = "0";

                newEntry += Double.parseDouble(temp) / 100;
                newEntry = newEntry.replaceAll("[,]", ""); //remove any commas and parse it to double

                topUpAmount = Double.parseDouble(newEntry);

                // Locale.ENGLISH forces a dot as the decimal separator, so the next pass's
                // strip-and-divide sees the same digits.
                newEntry = "\u00A3" + String.format(Locale.ENGLISH,"%.2f", topUpAmount);

                // Skips rewriting when the text is already this watcher's own output. While
                // rewriting, the listener is detached, so setText does not re-enter this method.
                if (!sequence.toString().equals(lastFormattedAmount)) {

                    amountField.removeTextChangedListener(this);
                    lastFormattedAmount = newEntry;

                    amountField.setText(lastFormattedAmount);
                    // Keeps the cursor at the end so the next digit is appended as the new last
                    // pence digit.
                    amountField.setSelection(lastFormattedAmount.length());

                    amountField.addTextChangedListener(this);
                }


                Double amount = Double.parseDouble(lastFormattedAmount.replace("\u00A3", ""));
                Double multiplierRate = rate;
                // The multiplication is done in BigDecimal at 16-digit precision before converting
                // back to double. For example, 12.34 × 1.15 gives 14.191.
                BigDecimal myDec = new BigDecimal(amount, MathContext.DECIMAL64);
                BigDecimal multiplier = new BigDecimal(multiplierRate, MathContext.DECIMAL64);
                Double converted = myDec.multiply(multiplier).doubleValue();

                // "M" cards compare the pound amount with the max; other card types compare the
                // converted amount, matching the currency of the max label.
                if (selectedCard.getCardType().equals("M")) {
                    if (amount > maxTopUp) {
                        maxValid = false;
                        maxView.setTextColor(ContextCompat.getColor(getContext(), R.color.warning_red));
                    } else {
                        maxValid = true;
                        maxView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    }
                } else
                if (converted > maxTopUp) {
                    maxValid = false;
                    maxView.setTextColor(ContextCompat.getColor(getContext(), R.color.warning_red));
                } else {
                    maxValid = true;
                    maxView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                }

                // The min check always uses the pound amount from this pass.
                amount = Double.parseDouble(newEntry.replace("\u00A3", ""));
                if (amount < minTopUp) {
                    minValid = false;
                    minView.setTextColor(ContextCompat.getColor(getContext(), R.color.warning_red));
                } else {
                    minValid = true;
                    minView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                }
                //update the topup amount
                if (sequence.length() == 0) {
                    amountView.setText(currencySymbol + 0);
                    CharSequence description;
                    if (currencyData != null) {
                        description = "0.00 " + currencyData.getCurrencyName();
                        amountView.setContentDescription(description);
                    }
                }

                else {
                    DecimalFormat format = new DecimalFormat("#,##0.00");
                    // Rounds half up to pence before formatting with grouping; for example,
                    // 1234.567 becomes "1,234.57".
                    double roundedAmount = Math.round(converted * 100.00) / 100.00;
                    amountView.setText(currencySymbol + format.format(roundedAmount));
                    CharSequence description;
                    if (currencyData != null) {
                        description = format.format(roundedAmount) + " " + currencyData.getCurrencyName();
                        amountView.setContentDescription(description);
                    }
                }

                // Re-gates confirm on every keystroke, since both the amount and the CVV can
                // change.
                if (cvvValid && minValid && maxValid) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }

                // Schedules the check 2 seconds after this keystroke with the pound amount, the
                // converted amount and the symbol. It only runs if no further keystroke cancels it
                // first.
                double finalAmount = Double.parseDouble(newEntry.replace("\u00A3", ""));
                pendingRunnable = new AmountCheckRunnable(TopUpFragment.this, finalAmount, converted, currencySymbol);
                handler.postDelayed(pendingRunnable, 2000);
            } catch (NumberFormatException ignored) {

            }
        }

        @Override
        public void afterTextChanged(Editable s) { }
    };

    /**
     * Any length other than exactly three characters, including four, clears cvvValid.
     */
    private TextWatcher cvvWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            if (sequence.length() == 3) {
                cvvValid = true;

                // After 500 ms, if accessibility services are on, sends accessibility focus to the
                // confirm button. The activity check covers the fragment being detached during the
                // delay.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (getActivity() != null) {
                            AccessibilityManager accessibilityManager = (AccessibilityManager)
                                    getActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
                            if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                                confirmButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                                AccessibilityEvent event =
                                        AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                                event.setSource(confirmButton);
                                event.setClassName(getClass().getName());
                                event.setPackageName(getActivity().getPackageName());
                                confirmButton.setFocusable(true);
                                accessibilityManager.sendAccessibilityEvent(event);
                            }
                        }
                    }
                }, 500);
            } else {
                cvvValid = false;
            }
            // Same gating as the amount watcher, so either field can enable or disable confirm.
            if (cvvValid && minValid && maxValid) {
                confirmButton.setEnabled(true);

            } else {
                confirmButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Hides only the CVV bubble; the CVV and amount texts are left as they are.
     */
    @Override
    public void clearInput() {
        cvvBubble.setVisibility(View.GONE);
    }

    /**
     * Sends the step 3 request built from the card ID; TopUpPaymentCallback handles the reply.
     */
    public void requestTopUpPayment()
    {
        long cardId = selectedCard.optLong("CardID");
        ServiceUrls.getInstance();
        pendingRequests.add(TmcPlusApplication.getInstance().requestManager.sendRequest(getActivity(), ServiceUrls.getCardTopupStep3Url(),RequestBuilder.buildCardBody(getActivity(), cardId).toString(), new TopUpPaymentCallback(getActivity())));
    }
    /**
     * Any exception is swallowed and the partly filled request is still returned. For card types
     * other than "M" and "T", cardCurrency stays null.
     */
    private TopUpRequest buildTopUpRequest(Double topUpAmount) {
        TopUpRequest request = new TopUpRequest();
        try {
            request.cardId = selectedCard.optLong("CardID");
            request.amount = topUpAmount;
            request.cvv = cvvField.getText().toString();
            request.accountId = AppHelper.getStringPreference(getActivity(), "KEY_ACCOUNT_ID");

            if (selectedCard != null) {
                request.cardType = selectedCard.getCardType();

                String currency = null;
                if (selectedCard.getCardType().equals("M"))
                    currency = walletCardDetail.getCardCurrency();
                else if (selectedCard.getCardType().equals("T"))
                    currency = selectedCard.getWallets().get(0).getCardCurrency();

                request.cardCurrency = currency;
            }
        } catch (Exception e) {
        }

        return request;
    }

    /**
     * Stores the picked wallet, records its currency in MyCardsFragment's static field and
     * requests fresh top-up data for that currency. Clearing the amount field runs the amount
     * watcher, which resets the field to "£0.00" and the preview to zero.
     */
    @Override
    public void onAccountCardSelected(CardWallet card) {
        this.walletCardData = card.toString();
        // remember the selected currency
        MyCardsFragment.selectedCurrency = card.getCardCurrency();
        pendingRequests.add(RequestBuilder.buildTopUpRequest(getActivity(), selectedCard.optLong("CardID"), selectedCard.getCardType(), card.getCardCurrency(),
                AppHelper.getStringPreference(getActivity(), "KEY_ACCOUNT_ID")));
        amountField.getText().clear();
    }

    /**
     * Gives the base class the CVV field as the input it manages.
     */
    @Override
    public EditText getInputField() {
        return cvvField;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_topup_confirm:
                // Locks the currency picker so the currency cannot change while the payment is
                // being confirmed.
                currencyFlag.setEnabled(false);
                // With a commission, the fee is limited to the 3 to 50 range. For example, 100 at
                // 2% gives 2, which is raised to 3, so the dialog shows £100.00, £3.00 and
                // £103.00, and ConfirmListener receives 103.
                if (cardConfig.optDouble("CommissionPercentage") > 0) {
                    double commissionPercentage = cardConfig.optDouble("CommissionPercentage");
                    double commissionFee = (topUpAmount * commissionPercentage) / 100;

                    // commissionFee needs to be between min commission of GBP 3.00 and max commission of GBP 50.00
                    if (commissionFee < 3)
                        commissionFee = 3;
                    else if (commissionFee > 50)
                        commissionFee = 50;

                    Double total = topUpAmount + commissionFee;
                    confirmDialog = ConfirmDialog.newInstance("\u00A3" + String.format("%.2f", topUpAmount),
                            "\u00A3" + String.format("%.2f", commissionFee),
                            "\u00A3" + String.format("%.2f", total), new ConfirmListener(this, total)
                    );
                    confirmDialog.show(getActivity().getSupportFragmentManager(), ConfirmDialog.TAG);
                } else {
                    // With no commission, step 1 is sent straight away with the bare amount.
                    submitTopUp(topUpAmount);
                }
                break;
            case R.id.img_currency_flag:
                // The picker lists the wallets in accountCardData; its result returns through
                // onAccountCardSelected because this fragment is set as its listener.
                AccountCardDialogFragment multiWalletDialog = AccountCardDialogFragment.newInstance(accountCardData);
                multiWalletDialog.listener = this;
                multiWalletDialog.show(getChildFragmentManager(), AccountCardDialogFragment.TAG);
                break;
            case R.id.txt_topup_diffCard:
                // Explains that a different top-up card is required; DifferentCardClickListener
                // handles the dialog's button.
                customDialog = CustomDialogFragment.newInstance(R.drawable.img_overlay_cardrequired, getString(R.string.ACCES_register_card_icon),
                        getString(R.string.str_dialog_title_different_topupcard_required), getString(R.string.str_dialog_message_different_topupcard_required),
                          getString(R.string.str_dialog_btn_diff_confirm_card), true,
                        new DifferentCardClickListener(this));

                customDialog.show(getActivity().getSupportFragmentManager(), CustomDialogFragment.TAG);
                break;
        }

    }

    public void finishTopUp() {
        listener.onTopUpFinished();
    }

    /**
     * Sends step 1 with a body built by buildTopUpRequest, which reads the current CVV text and
     * card currency; FundsCallback handles the reply.
     */
    void submitTopUp(Double topUpAmount) {
        ServiceUrls.getInstance();
        pendingRequests.add(TmcPlusApplication.getInstance().requestManager.sendRequest(getActivity(), ServiceUrls.getCardTopupStep1Url(),
                RequestBuilder.buildTopUpBody(buildTopUpRequest(topUpAmount)).toString(),
                new FundsCallback(getActivity())));
    }

    public void cancelTopUp() {
        listener.onTopUpCancelled();
    }

    /** The order went through: back to my cards with success. */
    public void showPaymentSuccess() {
        ((TopUpActivity) getActivity()).setResultAndFinish(Activity.RESULT_OK, true);
    }

    /** The bank declined or failed the payment: back to my cards with the failure. */
    public void showPaymentFailed() {
        ((TopUpActivity) getActivity()).setResultAndFinish(Activity.RESULT_OK, false);
    }

    /**
     * Returns the live list, not a copy, so callers see requests added later.
     */
    @Override
    public ArrayList<BackgroundTask<String, Integer, String>> getRunningTasks() {
        return pendingRequests;
    }

    /**
     * Treats the message as completed data and forwards it to the host, then logs the event.
     */
    @Override
    public void showError(String message) {
        showErrorMessage(message, true);
        com.flurry.android.FlurryAgent.logEvent(getResources().getString(R.string.EVENT_flurry_REG_CARD));
    }

    /**
     * With topupCompleted true, the data and the current wallet are handed to the host. Otherwise
     * the data is treated as fresh top-up JSON: it is reparsed, the labels are redrawn and confirm
     * is re-gated. Any exception stops the redraw partway.
     */
    @Override
    public void showErrorMessage(String data, boolean topupCompleted) {
        topUpData = data;
        try {
            if (topupCompleted)
                listener.onTopUpConfirmed(data, walletCardData);
            else {
                setData(data, accountCardData, walletCardData);
                populateViews();
                if (cvvValid && minValid && maxValid) {
                    confirmButton.setEnabled(true);

                } else {
                    confirmButton.setEnabled(false);
                }
            }
        } catch (Exception e) {
            //ignore exception
        }
    }

    /**
     * Disabling also makes the whole activity window ignore touches, and enabling clears that.
     * Confirm comes back only if all three flags hold. Exceptions are swallowed, for example a
     * null activity after detach.
     */
    @Override
    public void setInputEnabled(boolean enabled) {
        try {
            amountField.setEnabled(enabled);
            cvvField.setEnabled(enabled);
            confirmButton.setEnabled(enabled && cvvValid && minValid && maxValid);
            differentCardView.setEnabled(enabled);
            currencyFlag.setEnabled(enabled);
            if (enabled)
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
             else
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        } catch (Exception e) {
            //ignore exception
        }
    }

    /**
     * Contract that the host activity must implement; it is checked in onAttach.
     */
    public interface TopUpListener {
        public void onTopUpCancelled();
        void onTopUpFinished();
        public void onTopUpConfirmed(String String, String walletCardData);
    }
}
