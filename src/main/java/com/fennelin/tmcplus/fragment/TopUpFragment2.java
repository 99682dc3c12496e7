/*
 * Collects a top-up from a payment card that the user types in or scans: an amount in pounds, a
 * card number, an expiry and a CVV, sent as a network request for the selected account card.
 * newInstance stores three JSON strings; onCreateView binds the views and calls setData to parse
 * them, and onActivityCreated fills the labels, or ends the top-up when no card was parsed. Text
 * watchers, the scan result and the date picker each update shared validity flags, and the confirm
 * button is enabled only while all six of them hold. Confirming either opens a commission dialog
 * or submits at once, and every network task started here is kept in pendingTransactions. Picking
 * another account card, or receiving data through showErrorMessage, runs setData and populateViews
 * again.
 */
package com.fennelin.tmcplus.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.TmcPlusApplication;
import com.fennelin.tmcplus.activity.TopUpActivity;
import com.fennelin.tmcplus.data.model.BasicPayload;
import com.fennelin.tmcplus.data.model.CardInfo;
import com.fennelin.tmcplus.data.model.CardsOverview;
import com.fennelin.tmcplus.data.model.CurrencyRate;
import com.fennelin.tmcplus.data.model.TopUpRequest;
import com.fennelin.tmcplus.fragment.applycard.callbacks.RectListener;
import com.fennelin.tmcplus.fragment.base.BaseInputFragment;
import com.fennelin.tmcplus.network.RequestBuilder;
import com.fennelin.tmcplus.auth.StatusCallback;
import com.fennelin.tmcplus.auth.TopUpCallback;
import com.fennelin.tmcplus.async.BackgroundTask;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util.CardNumberUtils;
import com.fennelin.tmcplus.util.LoadingIndicator;
import com.fennelin.tmcplus.view.SelectionEnabledEditText;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public class TopUpFragment2 extends BaseInputFragment implements View.OnClickListener, RectListener, com.fennelin.tmcplus.fragment.AccountCardDialogFragment.AccountCardSelectedListener {

    public static final String TAG = "w";

    /**
     * Argument keys under which newInstance stores the three JSON strings that onCreateView reads
     * back.
     */
    private static final String KEY_TOP_UP_DATA = "KEY_TOP_UP_DATA",
            KEY_ACCOUNT_CARD = "KEY_ACCOUNT_CARD", KEY_WALLET_CARD = "KEY_WALLET_CARD";

    /**
     * Only stores the raw top-up data, account card and wallet card strings; nothing is parsed
     * until onCreateView calls setData, so a malformed string only shows its effect then.
     */
    public static TopUpFragment2 newInstance(String topUpData, String accountCard, String walletCard) {
        TopUpFragment2 f = new TopUpFragment2();
        Bundle args = new Bundle();
        args.putString(KEY_TOP_UP_DATA, topUpData);
        args.putString(KEY_ACCOUNT_CARD, accountCard);
        args.putString(KEY_WALLET_CARD, walletCard);
        f.setArguments(args);
        return f;
    }

    /**
     * Raw JSON strings taken from the arguments; walletCard is replaced when another account card
     * is chosen, and topUpData when fresh data arrives through showErrorMessage.
     */
    String topUpData, accountCard, walletCard;

    /**
     * Request code passed to startActivityForResult for the card scan and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CARD_SCAN = 536;
    InputMethodManager inputMethodManager;

    SelectionEnabledEditText amountField, cvvField;

    TextView cvvBubble;

    private EditText cardNumberField;
    EditText expiryField;

    TextView balanceView;
    private TextView amountView;
    TextView rateView;
    private ImageView currencyFlag;
    private TextView currencyNameView;
    private TextView maxView;
    TextView minView;

    private Button scanCardButton;
    private Button confirmButton;

    /**
     * Entered pound amount multiplied by exchangeRate, recomputed on every amount edit.
     */
    double convertedAmount;

    private CardsOverview topUpInfo = null;
    private BasicPayload cardConfig = null;
    private CurrencyRate currencyData = null;

    private String currencySymbol;

    /**
     * topUpAmount is the pound value parsed from the amount field, formattedAmount is that value
     * with a pound sign and two decimals, and exchangeRate comes from the first rate parsed in
     * setData.
     */
    private double topUpAmount;
    String formattedAmount;
    private double exchangeRate;

    /**
     * Two-digit month and year strings, set by the card scan or the date picker and copied into
     * the top-up request.
     */
    private String expiryMonth;
    private String expiryYear;

    /**
     * Parsed from the account card argument; stays null when setData fails before reaching it,
     * which onActivityCreated checks.
     */
    public CardInfo selectedCard = null;

    /**
     * Wallet of a multi-currency card; only set when a non-empty wallet string was given.
     */
    public CardInfo.CardWallet selectedCardDetail = null;

    /**
     * Each network task started here (submit, add card, card details) is appended, and the live
     * list is exposed through getRunningTasks.
     */
    public ArrayList<BackgroundTask<String, Integer, String>> pendingTransactions = new ArrayList<>();

    public interface OnTopUpFragmentListener {
        void onTopUpAborted();
        void onTopUpCancelled();
        void onTopUpFailed();
        void onTopUpDone();
    }

    /**
     * Set in onAttach from the host activity.
     */
    public OnTopUpFragmentListener listener;

    ConfirmDialog confirmDialog;

    /**
     * Runs the delayed amount check; pendingRunnable holds the latest one so that the next edit
     * can cancel it.
     */
    private Handler handler = new Handler();
    Runnable pendingRunnable;

    /**
     * Last text the amount watcher wrote into the field, compared with the current text so that
     * the watcher does not rewrite text it produced itself.
     */
    private String lastFormattedAmount = "";
    /**
     * The six flags below must all be true for the confirm button to be enabled; the watchers, the
     * scan result, the date picker, showErrorMessage and setInputEnabled each re-check the whole
     * set.
     */
    private boolean cardNumberValid = false;
    private boolean cvvValid = false;
    boolean minValid = false;
    private boolean maxValid = false;
    private boolean expiryMonthSelected = false;
    private boolean expiryYearSelected = false;

    /**
     * Whole-number limits read with optInt from CardMinTopUp and CardMaxTopUp, displayed with a
     * pound sign.
     */
    int minTopUp;
    int maxTopUp;

    // Builds the spoken description of the entered amount and its conversion
    static void announceAmount(TopUpFragment2 fragment, double amount, String amountCurrency,
            double converted, String convertedCurrency) {
        // Nothing is spoken when the fragment is detached. The converted amount is shown to two
        // decimals, so a converted value of 11.456 is read as 11.46, and that converted value is
        // what is compared with maxTopUp.
        if (fragment.getActivity() != null) {
            String announcement = String.valueOf(amount) + " " + amountCurrency + " "
                    + fragment.getActivity().getString(R.string.ACCES_top_up_converstion) + " "
                    + String.format("%.2f", converted) + " " + convertedCurrency;
            if (converted > fragment.maxTopUp) {
                announcement = announcement + " " + fragment.getActivity().getString(R.string.ACCES_max_error);
            }
            // Only the min check changes fragment state: it also clears minValid and turns the min
            // label red, while the max check only adds to the spoken text.
            if (amount < fragment.minTopUp) {
                fragment.minValid = false;
                fragment.minView.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.warning_red));
                announcement = announcement + " " + fragment.getActivity().getString(R.string.ACCES_min_error);
            }
            LoadingIndicator.getInstance().speak(announcement);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement OnTopUpFragmentListener; otherwise attaching fails
            // with a ClassCastException that names the context.
            listener = (OnTopUpFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnTopUpFragmentListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_currency_flag:
                // A tap on the flag opens the account card picker with this fragment as its
                // listener, the role this class fills through onAccountCardSelected.
                AccountCardDialogFragment dialog = AccountCardDialogFragment.newInstance(accountCard);
                dialog.listener = TopUpFragment2.this;
                dialog.show(getChildFragmentManager(), com.fennelin.tmcplus.fragment.AccountCardDialogFragment.TAG);
                break;
            case R.id.btn_topup_confirm:
                // The flag stays disabled while submitting; it is turned back on in submitTopUp
                // when no request can be built, or through setInputEnabled.
                currencyFlag.setEnabled(false);
                // Hides the keyboard through the focused view's window token before any dialog
                // opens.
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                new StringBuilder("accountCardTopUp=").append(cardConfig);
                // With a positive commission percentage the user first confirms the fee in a
                // dialog; otherwise the entered amount is submitted at once.
                if (cardConfig.optDouble("CommissionPercentage") > 0) {
                    double commissionPerc = cardConfig.optDouble("CommissionPercentage");
                    // The fee is the amount times the percentage over 100, then clamped to between
                    // 3 and 50 pounds: 200 at 2% gives 4.00 and a total of 204.00; 50 at 2% gives
                    // 1.00, raised to 3.00 for a total of 53.00; 5000 at 2% gives 100, capped at
                    // 50.00.
                    double commissionFee = (topUpAmount * commissionPerc)/100;

                    Double totalCommissionFee;
                    if (commissionFee < 3) {
                        totalCommissionFee = 3.00;
                    } else if (commissionFee > 50) {
                        totalCommissionFee = 50.00;
                    } else {
                        totalCommissionFee = commissionFee;
                    }
                    Double totalAmount = topUpAmount + totalCommissionFee;

                    String amount = "\u00A3" + String.format("%.2f", topUpAmount);
                    String commission = "\u00A3" + String.format("%.2f", totalCommissionFee);
                    String currentBalance = "\u00A3"+ String.format("%.2f", totalAmount);

                    // The dialog shows amount, fee and total in pounds to two decimals, and
                    // ConfirmListener receives the total including the fee, not the bare amount.
                    confirmDialog = ConfirmDialog.newInstance(amount, commission, currentBalance,
                            new ConfirmListener(this, totalAmount));

                    confirmDialog.show(getActivity().getSupportFragmentManager(),
                            ConfirmDialog.TAG);
                } else {
                    submitTopUp(topUpAmount);
                }
                break;
            case R.id.btn_topup_scancard:
                ((TopUpActivity)getActivity()).cardScanActive = true;
                Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);
                // Card.io is opened without manual entry or a confirmation screen, and is made to
                // read and require the expiry as well.
                scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
                scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true);
                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
                scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true);
                startActivityForResult(scanIntent, REQUEST_CODE_CARD_SCAN);
                break;
        }
    }

    /**
     * Only the first card configuration and the first exchange rate are used. A JSON error is
     * logged, and the symbol, limits and rate then keep whatever was set before.
     */
    private void setData(String topUpData, String accountCard, String walletCard) {
        try {
            topUpInfo = new CardsOverview(topUpData);
            new StringBuilder("data from setdata=").append(topUpInfo);
            // Both lists must hold at least one entry; get(0) on an empty list throws an exception
            // that is not a JSONException, so the catch below does not take it.
            cardConfig = topUpInfo.getCards().get(0);
            currencyData = topUpInfo.getExchangeRates().get(0);

            selectedCard = new CardInfo(accountCard);
            // With no wallet string, selectedCardDetail keeps its previous value, which is null on
            // first use.
            if (!TextUtils.isEmpty(walletCard)) {
                CardInfo cardInfo = new CardInfo();
                selectedCardDetail = cardInfo.new CardWallet(walletCard);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Reached only when every parse above succeeded, so the symbol, limits and rate come from
        // the same data as the card.
        currencySymbol = currencyData.getCurrencySymbol();

        minTopUp = cardConfig.optInt("CardMinTopUp");
        maxTopUp = cardConfig.optInt("CardMaxTopUp");
        exchangeRate = currencyData.getExchangeRate();
    }

    /**
     * Fills the labels from what setData parsed; it needs getView(), which is only set once
     * onCreateView has returned, so it runs from onActivityCreated. An exception at any step is
     * swallowed and leaves the remaining views unfilled.
     */
    private void populateViews() {
        try {
            RelativeLayout mainView = (RelativeLayout) getView().findViewById(R.id.mcc_top_view);

            Map<String, String> parameters = new HashMap<>();
            parameters.put(getResources().getString(R.string.EVENT_flurry_FUNDING_CARD),
                    getResources().getString(R.string.EVENT_flurry_CARD_NOT_PRE_REGISTERED));

            // "M" cards show the top panel and "T" cards hide it; any other type leaves the panel
            // as it is and logs the event without a card type entry.
            if (selectedCard.getCardType().equals("M")) {
                parameters.put(getResources().getString(R.string.EVENT_flurry_CARD_TYPE),
                        getResources().getString(R.string.EVENT_flurry_MULTI_CURRENCY));
                mainView.setVisibility(View.VISIBLE);
            } else if(selectedCard.getCardType().equals("T")){
                parameters.put(getResources().getString(R.string.EVENT_flurry_CARD_TYPE),
                        getResources().getString(R.string.EVENT_flurry_SINGLE_CURRENCY));
                mainView.setVisibility(View.GONE);
            }

            FlurryAgent.logEvent(getResources().getString(R.string.EVENT_flurry_TOPUP_SCR_SER),parameters);

            currencyFlag.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    AppHelper.getFlagResource(currencyData.getCurrencyCode())));

            //Min value
            minView.setText("Min: \u00A3" + minTopUp);
            minView.setContentDescription(getActivity().getString(R.string.ACCES_min) + minTopUp + " £");

            // For multi-currency cards the max label and balance come from the chosen wallet; for
            // "T" cards they come from the card's first wallet, with the max shown in that
            // wallet's currency symbol.
            if (selectedCard.getCardType().equals("M") && !TextUtils.isEmpty(selectedCardDetail.toString())) {
                maxView.setText("Max: \u00A3" + maxTopUp);
                maxView.setContentDescription(getActivity().getString(R.string.ACCES_max)
                        + maxTopUp + "£");

                //Current balance
                balanceView.setText(currencySymbol + String.format("%.2f",
                        selectedCardDetail.optDouble("CardAvailBalance")));

                currencyNameView.setText(currencyData.getCurrencyName());
                String prevBa = "Current Balance " + String.format("%.2f",
                        selectedCardDetail.optDouble("CardAvailBalance")) + " " + currencyData.getCurrencyName();
                balanceView.setContentDescription(prevBa);
                currencyFlag.setContentDescription(getString(R.string.ACCES_top_up_currency_flag, currencyData.getCurrencyName()));
            } else if (selectedCard.getCardType().equals("T")) {
                balanceView.setText(currencySymbol + String.format("%.2f", selectedCard.getWallets().get(0).optDouble("CardAvailBalance")));

                maxView.setText("Max: " + selectedCard.getWallets().get(0).optString("CardCurrencySymbol") + maxTopUp);
                maxView.setContentDescription(getActivity().getString(R.string.ACCES_max)
                        + maxTopUp + selectedCard.getWallets().get(0).optString("CardCurrencySymbol"));

                String prevBa = "Current Balance " + String.format("%.2f", selectedCard.getWallets().get(0).optDouble("CardAvailBalance"))
                        + " " + selectedCard.getWallets().get(0).optString("CardCurrencyName");
                balanceView.setContentDescription(prevBa);
            }

            // The converted amount starts at zero in the target currency; the amount watcher
            // overwrites it on the next edit.
            amountView.setText(currencySymbol + "0.00");
            if (currencyData != null) {
                String amountA = "0.00" + " " + currencyData.getCurrencyName();
                amountView.setContentDescription(amountA);
            }

            // The rate label always reads as one pound in the target currency code.
            rateView.setText("Exchange rate: 1 GBP = " + currencyData.getExchangeRate() +
                    " " + currencyData.getCurrencyCode());

            //Title
            getActivity().setTitle("Top up card *" + selectedCard.optInt("CardNumberLast4Digit"));
        } catch (Exception e) {
        }
    }


    /**
     * Builds the request from the form fields; when that fails the flag is re-enabled and the host
     * is told the top-up failed. Otherwise the body is sent to the step-1a top-up URL with a
     * TopUpCallback, and the task is tracked.
     */
    void submitTopUp(Double amount) {
        FragmentActivity activity = getActivity();

        TopUpRequest request = buildTopUpRequest(amount);
        if (request == null) {
            currencyFlag.setEnabled(true);
            listener.onTopUpFailed();
            return;
        }
        pendingTransactions.add(TmcPlusApplication.getInstance().appManager.execute(activity, ServiceUrls.getInstance().getCardTopupStep1aUrl(),
                RequestBuilder.buildTopUpBody(request).toString(),
                new TopUpCallback(activity)));
    }

    /**
     * Sends the selected card's id to the step-3 top-up URL with a StatusCallback and tracks the
     * task like the others.
     */
    public void addCardTransaction() {
        FragmentActivity activity = getActivity();
        long cardID = selectedCard.optLong("CardID");

        pendingTransactions.add(TmcPlusApplication.getInstance().appManager.execute(activity, ServiceUrls.getInstance().getCardTopupStep3Url(),
                RequestBuilder.buildCardBody(activity, cardID).toString(),
                new StatusCallback(activity)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other request code is ignored here.
        if (requestCode == REQUEST_CODE_CARD_SCAN) {

            ((TopUpActivity) getActivity()).cardScanActive = false;

            String resultDisplayStr;
            String fullResultDisplayStr;
            // A missing result, or a result without the scan extra, is treated as a cancelled scan
            // and leaves every field untouched.
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

                // Never log a raw card number. Avoid displaying it, but if necessary use getFormattedCardNumber()
                resultDisplayStr = "Card Number: " + scanResult.getRedactedCardNumber() + "\n";
                // Spaces are removed so that a 16-digit card number becomes exactly 16 characters,
                // which is what cardNumberWatcher, fired by this setText, needs in order to mark
                // it valid.
                fullResultDisplayStr = scanResult.getFormattedCardNumber().replace(" ","");
                cardNumberField.setText(fullResultDisplayStr,TextView.BufferType.EDITABLE);

                int year = scanResult.expiryYear;
                int month = scanResult.expiryMonth;
                // Month and year both zero means no expiry came back, so the field and flags stay
                // as they were. Otherwise the year keeps its last two digits and the month is
                // zero-padded: year 2027, month 3 gives "03/27".
                if (year != 0 || month != 0){
                    expiryYear = Integer.toString(year).substring(2);
                    expiryMonth = Integer.toString(month);
                    expiryMonth=(expiryMonth.length() == 1) ? "0"+expiryMonth : expiryMonth;

                    expiryField.setText(expiryMonth + "/" + expiryYear);

                    expiryMonthSelected = true;
                    expiryYearSelected = true;

                    // The confirm state has to be re-checked here because the expiry field has no
                    // text watcher.
                    if (cardNumberValid && cvvValid && minValid && maxValid && expiryMonthSelected && expiryYearSelected) {
                        confirmButton.setEnabled(true);
                    } else {
                        confirmButton.setEnabled(false);
                    }
                }
                // Setting the CVV fires cvvWatcher, which re-evaluates cvvValid and the confirm
                // button.
                cvvField.setText(scanResult.cvv);

                if (scanResult.isExpiryValid()) {
                    resultDisplayStr += "Expiration Date: " + scanResult.expiryMonth + "/" + scanResult.expiryYear + "\n";
                }

                if (scanResult.cvv != null) {
                    // Never log or display a CVV
                    resultDisplayStr += "CVV has " + scanResult.cvv.length() + " digits.\n";
                }

                if (scanResult.postalCode != null) {
                    resultDisplayStr += "Postal Code: " + scanResult.postalCode + "\n";
                }
            }
            else {
                resultDisplayStr = "Scan was canceled.";
                fullResultDisplayStr = "Not able to read fullResultDisplayStr";
            }

            String temp = resultDisplayStr + " FullResultDisplayStr : "+ fullResultDisplayStr+ "\n";
        }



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
        populateViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_topup_diffcard, null);

        // Kept for hiding the keyboard when confirm is pressed.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        Bundle args = getArguments();

        amountField = (SelectionEnabledEditText) rootView.findViewById(R.id.editText_topup_amount);
        amountField.addTextChangedListener(amountWatcher);
        amountField.setOnSelectionChangeListener(new SecondarySelectionListener(this));
        amountField.setOnFocusChangeListener(new AmountHintListener(this));

        currencyFlag = (ImageView) rootView.findViewById(R.id.img_currency_flag);
        currencyFlag.setOnClickListener(this);
        currencyNameView = (TextView) rootView.findViewById(R.id.txt_currency_name);
        balanceView = (TextView) rootView.findViewById(R.id.txt_topup_balance);
        minView = (TextView) rootView.findViewById(R.id.txt_topup_min);
        maxView = (TextView) rootView.findViewById(R.id.txt_topup_max);
        amountView = (TextView) rootView.findViewById(R.id.txt_topup_amount);
        rateView = (TextView) rootView.findViewById(R.id.txt_topup_rate);

        cvvField = (SelectionEnabledEditText) rootView.findViewById(R.id.editText_topup_cvv);
        cvvField.addTextChangedListener(cvvWatcher);

        cardNumberField = (EditText) rootView.findViewById(R.id.txt_cardNumber);
        cardNumberField.addTextChangedListener(cardNumberWatcher);

        cvvBubble = (TextView) rootView.findViewById(R.id.txt_cvv_bubble);
        // The CVV bubble starts hidden, and clearInput hides it again.
        cvvBubble.setVisibility(View.GONE);

        cvvField.setOnSelectionChangeListener(new CursorEndListener(this));
        cvvField.setOnFocusChangeListener(new CvvFocusListener(this));

        expiryField = (EditText) rootView.findViewById(R.id.editText_card_expiry);

        confirmButton = (Button) rootView.findViewById(R.id.btn_topup_confirm);
        // Confirm starts disabled because all six validity flags start false.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
        scanCardButton = (Button) rootView.findViewById(R.id.btn_topup_scancard);
        scanCardButton.setEnabled(true);
        scanCardButton.setOnClickListener(this);

        expiryField.setOnClickListener(new ExpiryClickListener(this));

        // The arguments are read after the views are bound; setData only parses them, and the
        // views are filled later in onActivityCreated.
        topUpData = args.getString(KEY_TOP_UP_DATA);
        accountCard = args.getString(KEY_ACCOUNT_CARD);
        walletCard = args.getString(KEY_WALLET_CARD);

        setData(topUpData, accountCard, walletCard);
        return rootView;
    }

    /**
     * Returns null when any field fails to read.
     */
    private TopUpRequest buildTopUpRequest(Double amount) {
        TopUpRequest topUpRequest = new TopUpRequest();

        try {
            topUpRequest.cardId = selectedCard.optLong("CardID");
            topUpRequest.amount = amount;
            topUpRequest.cvv = cvvField.getText().toString();
            topUpRequest.accountId = AppHelper.getStringPreference(getActivity(), "KEY_ACCOUNT_ID");
            if (selectedCard != null) {
                topUpRequest.cardType = selectedCard.getCardType();
                // The card currency comes from the chosen wallet for "M" cards and from the first
                // wallet for "T" cards; other types leave it unset.
                if (topUpRequest.cardType.equals("M")) {
                    topUpRequest.cardCurrency = selectedCardDetail.getCardCurrency();
                } else if (topUpRequest.cardType.equals("T")) {
                    topUpRequest.cardCurrency = selectedCard.getWallets().get(0).getCardCurrency();
                }
                topUpRequest.cardNumber = cardNumberField.getText().toString();
                topUpRequest.expiryMonth = expiryMonth;
                topUpRequest.expiryYear = expiryYear;
            }
        } catch (Exception e) {
            return null;
        }

        return topUpRequest;
    }

    @Override
    public void onDatePicked(int pickerId, int year, int month, int day) {
        // One is added to the month before padding, and the year keeps its last two digits: month
        // 0 of 2027 gives "01" and "27". formatMonthYear receives the month without the added one.
        expiryYear = Integer.toString(year).substring(2);
        expiryMonth = Integer.toString(month + 1);
        expiryMonth=(expiryMonth.length() == 1) ? "0"+expiryMonth : expiryMonth;
        expiryField.setText(CardNumberUtils.formatMonthYear(month, year));
        // Puts the cursor at the end of the expiry text.
        expiryField.setSelection(expiryField.getText().length());

        expiryMonthSelected = true;
        expiryYearSelected = true;
        // The expiry field has no watcher, so the confirm state is re-checked here.
        if (minValid && maxValid && cardNumberValid && cvvValid && expiryMonthSelected && expiryYearSelected) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onAccountCardSelected(CardInfo.CardWallet accountCard) {
        // The chosen wallet replaces walletCard, so the next setData parses it as
        // selectedCardDetail.
        walletCard = accountCard.toString();
        // The chosen currency is also written to a static field on MyCardsFragment.
        MyCardsFragment.selectedCurrency = accountCard.getCardCurrency();

        // Requests details for the same card in the newly chosen currency and tracks the task.
        pendingTransactions.add(RequestBuilder.requestCardDetails(getActivity(),
                selectedCard.optLong("CardID"), selectedCard.getCardType(), accountCard.getCardCurrency(),
                AppHelper.getStringPreference(getActivity(), "KEY_ACCOUNT_ID")));

        // Clearing the amount runs amountWatcher, which rewrites the field as £0.00 and re-checks
        // both limits.
        amountField.getText().clear();
    }

    @Override
    public void showErrorMessage(String error, boolean isCardRefresh) {

        // The incoming string is treated as fresh top-up data, not as a message: it is parsed
        // again with the stored account and wallet cards, the views are redrawn and the confirm
        // button re-evaluated.
        topUpData = error;

        try {
            setData(topUpData, accountCard, walletCard);
            populateViews();
            if (minValid && maxValid && cardNumberValid && cvvValid && expiryMonthSelected && expiryYearSelected) {
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }
        }catch (Exception localException) {}
    }

    @Override
    public void setInputEnabled(boolean enabled) {

        try {
            amountField.setEnabled(enabled);
            cvvField.setEnabled(enabled);
            // Confirm is only enabled when input is enabled and all six flags hold.
            confirmButton.setEnabled(enabled && cardNumberValid && cvvValid && minValid && maxValid && expiryMonthSelected && expiryYearSelected);
            currencyFlag.setEnabled(enabled);
            cardNumberField.setEnabled(enabled);
            expiryField.setEnabled(enabled);

            // While input is disabled the window ignores all touches; enabling clears that flag
            // again.
            if (enabled) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }catch (Exception localException) {}
    }

    @Override
    public void showError(String error) {
        // Routes the string through showErrorMessage as refresh data, then logs an analytics
        // event.
        showErrorMessage(error, true);
        FlurryAgent.logEvent(getResources().getString(R.string.EVENT_flurry_REG_CARD));
    }

    public void finishTopUp() {
        // Reports completion to the host; onActivityCreated also calls this when no card could be
        // parsed.
        listener.onTopUpDone();
    }

    /** The order went through: back to my cards with success. */
    public void onTopUpCompleted() {
        ((TopUpActivity) getActivity()).setResultAndFinish(Activity.RESULT_OK, true);
    }

    /**
     * Tells the host the top-up was aborted.
     */
    public void cancelTopUp() { listener.onTopUpAborted();  }

    @Override
    public EditText getInputField() { return cvvField; }

    @Override
    public void clearInput() { cvvBubble.setVisibility(View.GONE); }

    @Override
    public ArrayList<BackgroundTask<String, Integer, String>> getRunningTasks() {
        // Returns the live list, so callers see tasks added later.
        return pendingTransactions;
    }

    private TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            try {

                // Each edit cancels the pending delayed check, so only the last edit within two
                // seconds reaches it.
                if(pendingRunnable != null) {
                    handler.removeCallbacks(pendingRunnable, null);
                }

                new StringBuilder("s.toString()=").append(s.toString());
                // Typed digits shift in as pence: typing 4 after "£1.23" gives "£1.234", which is
                // stripped of the sign, commas and dots to "1234", divided by 100 to 12.34, and
                // rewritten as "£12.34".
                String amount = s.toString().replaceAll("[" + '\u00A3' + ",.]", "");
                // An empty field counts as 0 and becomes £0.00.
                amount = "" + ((amount.equals("") ? 0 : Double.parseDouble(amount)) / 100);
                amount = amount.replaceAll("[,]", "");
                topUpAmount = Double.parseDouble(amount);
                new StringBuilder("topUpAmount=").append(topUpAmount);
                formattedAmount = "" + '\u00A3' + String.format(Locale.ENGLISH, "%.2f", topUpAmount);
                new StringBuilder("formatted=").append(formattedAmount);
                // The watcher is removed around setText so the rewrite does not re-enter this
                // method; lastFormattedAmount then matches the new text.
                if (!s.toString().equals(lastFormattedAmount)) {
                    amountField.removeTextChangedListener(this);
                    lastFormattedAmount = formattedAmount;
                    new StringBuilder("current=").append(lastFormattedAmount);
                    amountField.setText(formattedAmount);
                    amountField.setSelection(formattedAmount.length());
                    amountField.addTextChangedListener(this);
                }
                new StringBuilder("current outside=").append(lastFormattedAmount);
                // The conversion reads lastFormattedAmount, the text this watcher last wrote, not
                // the raw input.
                String current = lastFormattedAmount.replace('\u00A3'+"", "");

                double cur = Double.parseDouble(current);
                // Amount times rate in DECIMAL64 precision; 12.34 at rate 1.1 gives 13.574.
                BigDecimal bDAmount = new BigDecimal(cur, MathContext.DECIMAL64);
                BigDecimal bDRate = new BigDecimal(exchangeRate, MathContext.DECIMAL64);
                BigDecimal bDResult = bDAmount.multiply(bDRate);
                convertedAmount = bDResult.doubleValue();

                // Multi-currency cards check the entered amount, others the converted one
                double tempAmount = !selectedCard.getCardType().equals("M")? convertedAmount : cur;
                // Above maxTopUp, the max label turns red and maxValid is cleared.
                if(tempAmount > maxTopUp) {
                    maxValid = false;
                    maxView.setTextColor(ContextCompat.getColor(getContext(),R.color.warning_red));
                } else {
                    maxValid = true;
                    maxView.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
                }

                // The min check always uses the pound amount: £4.99 against a min of 5 fails.
                if(Double.parseDouble(formattedAmount.replace('\u00A3'+"", "")) < minTopUp) {
                    minValid = false;
                    minView.setTextColor(ContextCompat.getColor(getContext(),R.color.warning_red));
                } else {
                    minValid = true;
                    minView.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
                }

                // s is the text as typed, before any rewrite; when it is empty the converted label
                // shows a plain 0.
                if (s.length() == 0) {
                    amountView.setText(currencySymbol + "0");
                    if (currencyData != null) {
                        String amountA = "0.00" + " " + currencyData.getCurrencyName();
                        amountView.setContentDescription(amountA);
                    }
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
                    // Rounded to two decimals and grouped with commas: 13.574 shows as 13.57 and
                    // 1234.5 as 1,234.50.
                    double formatOutput = Math.round(convertedAmount * 100.0) / 100.0;
                    amountView.setText(currencySymbol + decimalFormat.format(formatOutput));
                    if (currencyData != null) {
                        String amountA = decimalFormat.format(formatOutput)
                                + " " + currencyData.getCurrencyName();
                        amountView.setContentDescription(amountA);
                    }
                }

                if (cardNumberValid && cvvValid && minValid && maxValid && expiryMonthSelected && expiryYearSelected) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
                // After two seconds without another edit, an AmountCheckRunnable runs with the
                // pound amount, the converted amount and the currency symbol.
                pendingRunnable = new AmountCheckRunnable(TopUpFragment2.this, Double.parseDouble(formattedAmount.replace('\u00A3' + "", "")),
                        convertedAmount, currencySymbol);
                handler.postDelayed(pendingRunnable, 2000);
            } catch (NumberFormatException nfe) {

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher cardNumberWatcher = new TextWatcher() {

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the length is tested: exactly 16 characters is valid, and 15 or 17 is not.
            if(s.length() == 16) {
                cardNumberValid = true;
            } else {
                cardNumberValid = false;
            }

            if (cardNumberValid && cvvValid && minValid && maxValid && expiryMonthSelected && expiryYearSelected) {
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            new StringBuilder("afterTextchanged").append(s.length());
        }
    };

    private TextWatcher cvvWatcher = new TextWatcher() {

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

            // Exactly three characters mark the CVV as valid.
            if(s.length() == 3) {
                cvvValid = true;

                // Half a second later, if an accessibility service is on, focus events are sent so
                // that accessibility focus moves to the confirm button.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The fragment may have been detached during the delay, so nothing is sent
                        // then.
                        if(getActivity() != null) {
                            AccessibilityManager am = (AccessibilityManager) getActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
                            // if switch access or talkback is on
                            if (am != null && am.isEnabled()) {
                                confirmButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

                                AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                                event.setSource(confirmButton);
                                event.setClassName(getClass().getName());
                                event.setPackageName(getActivity().getPackageName());

                                confirmButton.setFocusable(true);
                                am.sendAccessibilityEvent(event);
                            }
                        }
                    }
                }, 500);
            } else {
                cvvValid = false;
            }

            if (cardNumberValid && cvvValid && minValid && maxValid && expiryMonthSelected && expiryYearSelected) {
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
