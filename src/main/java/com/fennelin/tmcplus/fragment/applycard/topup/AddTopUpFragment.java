/*
 * Drives the top-up amount form: an amount in the first currency and in the chosen currency, the
 * exchange-rate text, and optional promo and branch codes. User actions pass the field text,
 * selectedCurrencyIndex and promoCode to the injected presenter. These actions are the keyboard
 * Done key, the continue and change-currency buttons, and the code dialogs. The presenter,
 * attached with this fragment as its view, calls the TopUpContract.View2 methods, which rewrite
 * the fields, the rate texts and the promo buttons. promoCode, branchCode, gbpCommission,
 * selectedCurrencyCode and selectedCurrencyIndex are the form state: buildSavedState copies them
 * with the visible texts into a Bundle, and restoreFormFields reads that Bundle back. Views are
 * bound in onCreateView and the presenter is injected and attached in onActivityCreated, so
 * presenter calls depend on that order.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;

import com.analytics.tracking.EventTracker;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.analytics.AppEvents;
import com.fennelin.tmcplus.analytics.ScreenTracker;
import com.fennelin.tmcplus.fragment.applycard.ErrorDialogFragment;
import com.fennelin.tmcplus.fragment.applycard.MessageDialogFragment;
import com.fennelin.tmcplus.fragment.applycard.callbacks.ValueChangeListener;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;
import com.fennelin.tmcplus.util.KeyboardUtils;
import com.fennelin.tmcplus.view.filter.DecimalPlacesFilter;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Acts both as the presenter's view and as the ValueChangeListener that ApplyCodeDialogFragment
 * reports accepted codes to.
 */
public class AddTopUpFragment extends BaseDialogFragment
                              implements ValueChangeListener,
                                         TopUpContract.View2 {

    /**** type of code forwarded to dialog fragment ****/
    static final int PROMO_CODE_TYPE = 1;
    /**
     * These values are sent to ApplyCodeDialogFragment as codeType, which checks them, and
     * returned to onValueChanged as type.
     */
    static final int BRANCH_CODE_TYPE = 0;


    /****  Promo, branch code and currency value + selected currency index ***/
    private String promoCode;
    /**
     * Set only from the branch-code dialog or a restored Bundle; a non-null value means the branch
     * button carries the tick drawable.
     */
    private String branchCode;
    /**
     * Holds commissionValue when applyExchangeRate gets commission true, and null otherwise or
     * after a promo code is accepted; it is passed to ReviewOrderFragment as is, so it may be null
     * there.
     */
    private String gbpCommission;
    /**
     * Set by applyExchangeRate, onPromoCodeAccepted and restoreFormFields; restoreFormFields
     * compares it with "GBP" to decide whether to restore the second rate line.
     */
    private String selectedCurrencyCode;
    /**
     * Package-visible; in this file it changes only through setSelectedCurrencyIndex, and it is
     * sent with every rate, promo and quote request made here.
     */
    int selectedCurrencyIndex;


    /**** Min max amount header text ****/
    @BindView(R.id.tv_min_max_topup_text)
    TextView mTvMinMaxAmountHeaderText;


    /***** GBP to TO And TO To GBP *****/
    @BindView(R.id.et_topup_from_currency)
    EditText mEtTopUpFromCurrency;
    @BindView(R.id.iv_topup_to_currency_flag)
    ImageView mIvTopUpToCurrencyImage;
    @BindView(R.id.tv_topup_to_currency_name)
    TextView mTvTopUpToCurrencyName;
    @BindView(R.id.et_topup_to_currency)
    EditText mEtTopUpToCurrency;


    /**** Exchange rates****/
    @BindView(R.id.tv_exchange_rate)
    TextView mTvExchangeRate;
    @BindView(R.id.tv_promo_applied_exchange_rate)
    TextView mTvPromoAppliedExchangeRate;


    /***** Promo code***/
    @BindView(R.id.tv_enter_promo_code)
    TextView mTvApplyPromoCodeBtn;
    @BindView(R.id.tv_remove_promo_code)
    TextView mTvRemovePromoCodeBtn;
    @BindView(R.id.tv_enter_branch_code)
    TextView mTvBranchCodeBtn;


    /**
     * Null until getComponent().inject(this) runs in onActivityCreated; it is typed on View2 so
     * this fragment can be attached as its view.
     */
    @Inject
    TopUpContract.Presenter<TopUpContract.View2> presenter;


/********   Fragment life cycle methods *******/

    public static AddTopUpFragment createInstance() {
        // No arguments are set, so fillFromArguments finds getArguments() null and leaves every
        // field as it is.
        AddTopUpFragment fragment = new AddTopUpFragment();

        return fragment;
    }


    /**
     * The three values are stored under the keys fillFromArguments reads; a null value is stored
     * as null and read back as null.
     */
    public static AddTopUpFragment newInstance(String baseAmount, String fxAmount, String exchangeRate){
        Bundle args = new Bundle();
        args.putString("baseAmount", baseAmount);
        args.putString("fxAmount", fxAmount);
        args.putString("exchangeRate", exchangeRate);

        AddTopUpFragment fragment = new AddTopUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes to bound views, so it must run after onCreateView has bound them.
     */
    @Override
    public final void fillFromArguments(){
        Bundle args = getArguments();
        if (args != null) {
            String baseAmount = args.getString("baseAmount");
            String fxAmount = args.getString("fxAmount");
            String exchangeRate = args.getString("exchangeRate");

            //From currency
            mEtTopUpFromCurrency.setText(baseAmount);

            //To currency
            mEtTopUpToCurrency.setText(fxAmount);

            // The currency code in this rate text is fixed to "EUR"; applyExchangeRate and
            // onPromoCodeAccepted later rewrite it with the code they receive.
            mTvExchangeRate.setText(getString(R.string.str_exchange_rate_format, exchangeRate, "EUR"));

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the returned view is added to the container by the
        // fragment manager, not here.
        final View view = inflater.inflate(R.layout.fragment_add_topup, container, false);
        // Binding here fills every @BindView field before onActivityCreated uses them; the
        // Unbinder is kept in unbinder.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }





    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come before attachView, because presenter stays null until then.
        getComponent().inject(this);
        // From here on the presenter can call the View2 methods in this class.
        presenter.attachView(this);

        //Show imeAction done on the keyboard
        mEtTopUpFromCurrency.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEtTopUpToCurrency.setImeOptions(EditorInfo.IME_ACTION_DONE);

        //Both From and To currency accepts max 2 decimal points
        mEtTopUpFromCurrency.setFilters(new InputFilter[] {new DecimalPlacesFilter(), new InputFilter.LengthFilter(9)});
        // LengthFilter caps the whole text at 9 characters, separator included, so 123456.78
        // already fills a field.
        mEtTopUpToCurrency.setFilters(new InputFilter[] {new DecimalPlacesFilter(), new InputFilter.LengthFilter(9)});
    }

    @Override
    public void onDetach() {
        // Pairs with attachView in onActivityCreated, so the presenter stops holding this fragment
        // once it leaves its activity.
        presenter.detachView();
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only on first display.
        ScreenTracker.trackInitialLoadDetailsScreen();
    }


    /*******   Listeners *****/

    @Override
    public final void onValueChanged(String codeValue, int type) {
        // type is the codeType ApplyCodeDialogFragment was opened with, PROMO_CODE_TYPE (1) or
        // BRANCH_CODE_TYPE (0); any other value does nothing.
        if (type == PROMO_CODE_TYPE) {
            // The new code is stored before any result arrives, so it is what gets submitted;
            // onPromoCodeFailed resets it to null and applyExchangeRate also clears it.
            promoCode = codeValue;

            //When user enter promocode and press submit
            String gbpCurrencyValue = mEtTopUpFromCurrency.getText().toString();

            // We need to pass the promoCode
            presenter.submitRate(gbpCurrencyValue, selectedCurrencyIndex, promoCode);

            // Promo code entered
            HashMap<String, Object> eventParameters = new HashMap<>();
            eventParameters.put("fre.event.promocodeEntered", 1);
            eventParameters.put("fre.content.promocodeEntered", codeValue);

            // Send analytics event
            EventTracker.trackEvent("Promo Code Entered", eventParameters);
            return;
        }
        // A branch code needs no new rate. The button only gets a tick, and the code is passed to
        // the presenter through setBranchCode.
        if (type == BRANCH_CODE_TYPE) {
            branchCode = codeValue;

            mTvBranchCodeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tick_small, 0, 0);

            presenter.setBranchCode(codeValue);

            // Branch code entered
            HashMap<String, Object> eventParameters = new HashMap<>();
            eventParameters.put("fre.event.branchCodeEntered", 1);
            eventParameters.put("fre.content.branchCodeEntered", codeValue);

            // Send analytics event
            EventTracker.trackEvent("Branch Code Entered", eventParameters);
        }
    }

    @Override
    public final void onCurrencySelected(String currencyCode, int flagDrawableId, boolean isPromoApplied) {
        // Name and flag are updated whether or not a promo code is applied; only the promo case
        // makes a presenter call.
        mTvTopUpToCurrencyName.setText(currencyCode);
        mIvTopUpToCurrencyImage.setImageResource(flagDrawableId);

        if (isPromoApplied) {
            //Reset promo code, when currency is changed
            promoCode = null;
            String gbpCurrencyValue = mEtTopUpFromCurrency.getText().toString();
            // promoCode was just set to null, so submitWithCode gets null as the code, together
            // with the current first-currency text.
            presenter.submitWithCode(gbpCurrencyValue, selectedCurrencyIndex, promoCode);
        }
    }

    /*******   TopUpContract.View2  methods ********/

    @Override
    public final void showMinMaxAmount(String minAmount, String maxAmount) {
        mTvMinMaxAmountHeaderText.setText(getString(R.string.str_min_max_topup, minAmount, maxAmount));
    }

    @Override
    public final void showGbpEmptyError() {
            // Both empty-field errors go through showFieldError, which focuses the field, opens
            // the keyboard and logs the field's content description.
            showFieldError(mEtTopUpFromCurrency, R.string.str_error_gbp_empty);
    }

    @Override
    public final void showFxEmptyError() {
        showFieldError(mEtTopUpToCurrency, R.string.str_error_fx_empty);
    }

    @Override
    public final void showInvalidGbpError() {
        // An invalid amount is shown as a dialog rather than as an error on the field, unlike the
        // two empty-field cases.
        listener.showFragment(ErrorDialogFragment.newInstance(getString(R.string.str_invalid_gbp_amount), false, false));
    }

    @Override
    public final void applyExchangeRate(String currencyCode, String gbpCurrencyValue, String fxValue, String formattedExchangeRate, boolean commission, String commissionValue) {
        // A fresh rate drops any promo code: promoCode becomes null here and
        // setPromoCodeApplied(false) below shows the apply button again.
        this.selectedCurrencyCode = currencyCode;
        this.promoCode = null;

        mEtTopUpFromCurrency.setText(gbpCurrencyValue);
        mEtTopUpToCurrency.setText(fxValue);
        // Resource 0 removes the strike-out background that onPromoCodeAccepted or
        // restoreFormFields may have set.
        mTvExchangeRate.setBackgroundResource(0);

        mTvExchangeRate.setText(getString(R.string.str_exchange_rate_format, formattedExchangeRate, currencyCode));

        // The second rate line is reused: with commission it shows the commission text, without it
        // it is emptied so no earlier promotional rate stays visible.
        if (commission) {
            this.gbpCommission = commissionValue;
            mTvPromoAppliedExchangeRate.setText(getString(R.string.str_gbp_commission, commissionValue));
        } else {
            this.gbpCommission = null;
            mTvPromoAppliedExchangeRate.setText("");
        }

        setPromoCodeApplied(false);
    }

    @Override
    public final void onPromoCodeAccepted(final String currencyCode, final String gbpCurrencyValue, final String fxValue,
                                    final String promoCode, final String formattedExchangeRate, final String formattedPackageExchangeRate){
            // Commission is cleared because the second rate line now shows the promotional rate
            // instead of a commission.
            this.selectedCurrencyCode = currencyCode;
            this.gbpCommission = null;
            this.promoCode = promoCode;

            mEtTopUpFromCurrency.setText(gbpCurrencyValue);
            mEtTopUpToCurrency.setText(fxValue);
            // The main rate line shows formattedPackageExchangeRate struck out, while
            // formattedExchangeRate goes to the second line as the promotional rate.
            mTvExchangeRate.setBackgroundResource(R.drawable.drawable_textview_strike_out);

            mTvExchangeRate.setText(getString(R.string.str_exchange_rate_format, formattedPackageExchangeRate, currencyCode));
            mTvPromoAppliedExchangeRate.setText(getString(R.string.str_promotional_rate, formattedExchangeRate, currencyCode));

            setPromoCodeApplied(true);

            // Promo code accepted
            HashMap<String, Object> eventParameters = new HashMap<>();
            eventParameters.put("fre.event.promocodeAccepted", 1);

            // Send analytics event
            EventTracker.trackEvent("Promo Code Accepted", eventParameters);
    }

    /**
     * Only the stored code and the error dialog change; the rate texts and promo buttons keep
     * their current state.
     */
    @Override
    public final void onPromoCodeFailed(String errorMessage) {
            //Reset promo code if submission failed
            promoCode = null;

            //Show the error message as a dialog
            listener.showFragment(ErrorDialogFragment.newInstance(errorMessage, false, false));

            // Promo code failed
            HashMap<String, Object> eventParameters = new HashMap<>();
            eventParameters.put("fre.event.promocodeFailed", 1);

            // Send analytics event
            EventTracker.trackEvent("Promo Code Failed", eventParameters);
    }

    /**
     * savedInstanceState must not be null here, since getBoolean is called on it directly. Unless
     * navigatedFromReviewOrder is true, the review screen opens again right after the fields are
     * filled, and a missing key reads as false.
     */
    @Override
    public final void restoreState(Bundle savedInstanceState) {
        restoreFormFields(savedInstanceState);
        if (!savedInstanceState.getBoolean("navigatedFromReviewOrder")) {
            openReviewOrder();
        }
    }

    @Override
    public final void openCurrencyPicker() {
        // The current form state is passed along so it can be restored on return
        listener.showDialog(AvailableCurrencyFragment.newInstance(buildSavedState()), true);
    }


    @Override
    public final void openReviewOrder(){
        // Both amounts are read as typed text and passed to ReviewOrderFragment unparsed, together
        // with gbpCommission, which may be null.
        String gbpCurrencyValue = mEtTopUpFromCurrency.getText().toString();
        String fxCurrencyValue = mEtTopUpToCurrency.getText().toString();

        // The current form state is passed along so it can be restored on return
        Bundle savedState = buildSavedState();

        // The presenter gets the same Bundle instance that is handed to the review screen.
        presenter.saveBundle(savedState);

        listener.showDialog(ReviewOrderFragment.newInstance(gbpCurrencyValue, gbpCommission, fxCurrencyValue, selectedCurrencyCode, savedState), true);
    }

    /***** Build savedState  ****/
    private Bundle buildSavedState(){
        // Keys here must match those read in restoreFormFields; selectedCurrencyIndex is the only
        // int, and gbpCommission, selectedCurrencyCode, promoCode and branchCode may be stored as
        // null.
        Bundle savedState  = new Bundle();

        savedState.putString("gbpAmount", mEtTopUpFromCurrency.getText().toString());
        savedState.putString("fxAmount", mEtTopUpToCurrency.getText().toString());
        savedState.putString("exchangeRate", mTvExchangeRate.getText().toString());
        // One key serves both uses of the second rate line, the promotional rate text and the
        // commission text.
        savedState.putString("promoOrGBPCommissionText", mTvPromoAppliedExchangeRate.getText().toString());
        savedState.putString("gbpCommission", gbpCommission);
        savedState.putInt("selectedCurrencyIndex", selectedCurrencyIndex);
        savedState.putString("selectedCurrencyCode", selectedCurrencyCode);
        savedState.putString("promoCode", promoCode);
        savedState.putString("branchCode", branchCode);

        return savedState;
    }

    /*** Restore Fields  with Bundle into AddTopUpFragment */
    public final void restoreFormFields(Bundle savedInstanceState) {

        // A null Bundle leaves every field and view unchanged.
        if (savedInstanceState != null) {

            mEtTopUpFromCurrency.setText(savedInstanceState.getString("gbpAmount"));
            mEtTopUpToCurrency.setText(savedInstanceState.getString("fxAmount"));
            mTvExchangeRate.setText(savedInstanceState.getString("exchangeRate"));


            //Also restore the selected currency
            setSelectedCurrencyIndex(savedInstanceState.getInt("selectedCurrencyIndex"), false);
            // The setSelectedCurrencyIndex call above passes false to the presenter; a missing
            // index key reads as 0.
            selectedCurrencyCode = savedInstanceState.getString("selectedCurrencyCode");
            // The second rate line is restored only for "GBP" or, below, when a promo code was
            // saved; otherwise it keeps its current text.
            if ("GBP".equals(selectedCurrencyCode) ) {
                mTvPromoAppliedExchangeRate.setText(savedInstanceState.getString("promoOrGBPCommissionText"));
            }

            //If there is a promo code applied then change the UI accordingly...
            this.promoCode =  savedInstanceState.getString("promoCode");
            if (this.promoCode != null) {
                mTvPromoAppliedExchangeRate.setText(savedInstanceState.getString("promoOrGBPCommissionText"));
                mTvExchangeRate.setBackgroundResource(R.drawable.drawable_textview_strike_out);
                // Restores the same look onPromoCodeAccepted sets: struck-out main rate and the
                // remove button in place of the apply button.
                setPromoCodeApplied(true);
            }

            // If there is a branch code then mark it as entered
            this.branchCode = savedInstanceState.getString("branchCode");
            if (this.branchCode != null) {
                mTvBranchCodeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tick_small, 0, 0);
            }


            // Restore the gbpCommission
            this.gbpCommission = savedInstanceState.getString("gbpCommission");
        }
    }


    /**
     * After any call exactly one of the apply and remove promo buttons is visible.
     */
    private void setPromoCodeApplied(boolean isPromoCodeApplied) {
        mTvApplyPromoCodeBtn.setVisibility(!isPromoCodeApplied ? View.VISIBLE : View.GONE);
        mTvRemovePromoCodeBtn.setVisibility(isPromoCodeApplied ? View.VISIBLE : View.GONE);
    }

    /**
     * The index is stored before the presenter is told, and updateCurrencyViews is passed on
     * unchanged.
     */
    public final void setSelectedCurrencyIndex(int index, boolean updateCurrencyViews) {
        this.selectedCurrencyIndex = index;
        presenter.showCurrency(index, updateCurrencyViews);
    }

    /**
     * Focus, error text and keyboard come at once; the same message is announced for accessibility
     * 2000 ms later.
     */
    private void showFieldError(EditText editText, int errorMessageId) {
        String errorMessage = getString(errorMessageId);
        editText.requestFocus();
        editText.setError(errorMessage);
        editText.postDelayed(() -> {
            if (editText != null) {
                editText.announceForAccessibility(errorMessage);
            }
        }, 2000L);
        // getContentDescription() is used without a null check, so any field passed here needs a
        // content description.
        KeyboardUtils.showKeyboard(getContext(), editText);
        //Error in Form field
        AppEvents.trackFormFieldErrors(editText.getContentDescription().toString());
    }


    /******  Button Click listeners *********/


    @OnClick(R.id.btn_continue_to_review_order)
    void onContinueToReviewOrderBtnClicked(View v){
        //Continue - Add amount continue
        HashMap<String, Object> eventParameters = new HashMap<>();
        eventParameters.put("fre.event.addamountContinue", 1);

        // Send analytics event
        EventTracker.trackEvent("Step-10- Add Amount Continue", eventParameters);

        String gbpCurrencyValue = mEtTopUpFromCurrency.getText().toString();
        String fxCurrencyValue = mEtTopUpToCurrency.getText().toString();

        //Open Review Order screen based on currency entered
        presenter.submitQuote(gbpCurrencyValue, fxCurrencyValue, selectedCurrencyIndex, promoCode);

    }

    @OnClick(R.id.tv_enter_promo_code)
    void onAddPromoCodeBtnClicked(View v){
        // Ask for the promo code; the entered code comes back through onValueChanged

        listener.showFragment(ApplyCodeDialogFragment.newInstance(PROMO_CODE_TYPE,
                                                                          getString(R.string.str_post_office_promo_code),
                                                                          getString(R.string.str_enter_code),
                                                                          getString(R.string.str_apply),
                                                                          getString(R.string.str_cancel),
                                                                          this));


        // Order new card link click
        HashMap<String, Object> eventParameters = new HashMap<>();
        eventParameters.put("fre.event.linkClicks", 1);
        eventParameters.put("fre.content.linkName", "Promo code");

        // Send analytics event
        EventTracker.trackEvent("Order new card", eventParameters);
    }

    @OnClick(R.id.tv_enter_branch_code)
    void onAddBranchCodeBtnClicked(View v){

        // Same dialog as for promo codes, but BRANCH_CODE_TYPE makes it limit input to 8
        // characters instead of 20.
        listener.showFragment(ApplyCodeDialogFragment.newInstance(BRANCH_CODE_TYPE,
                                                                          getString(R.string.str_post_office_branch_code),
                                                                          getString(R.string.str_enter_code),
                                                                          getString(R.string.str_apply),
                                                                          getString(R.string.str_cancel),
                                                                          this));
    }

    /**
     * Both the change-currency button and the flag layout run this handler.
     */
    @OnClick({R.id.btn_change_currency, R.id.ll_topup_to_currency_flag_layout})
    void onChangeCurrencyBtnClicked(View v){

        // Change currency
        HashMap<String, Object> eventParameters = new HashMap<>();
        eventParameters.put("fre.event.changeCurrency", 1);

        // Send analytics event
        EventTracker.trackEvent("Step-8-Change Currency", eventParameters);

        // Only the presenter is told here; the picker itself is opened in openCurrencyPicker.
        presenter.retry();

    }

    @OnClick(R.id.tv_remove_promo_code)
    void onRemovePromoCodeBtnClicked(View v){

        // Asks for confirmation before removal; the answer goes to a TopUpAmountListener built
        // with this fragment.
        listener.showFragment(MessageDialogFragment.newInstance(getString(R.string.str_warning_remove_promo),
                R.string.str_yes,
                R.string.str_no,
                true,
                false,
                new TopUpAmountListener(this))); // Listener for the dialog result
    }

    /*** GBP to FX and FX toGBP conversion *******/

    @OnEditorAction(R.id.et_topup_from_currency)
    boolean onKeyboardDoneClickedForGBPToFX(int actionId) {
        // Returning true consumes the Done action; any other action id returns false and is left
        // to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String gbpCurrencyValue = mEtTopUpFromCurrency.getText().toString();
            // Done in this field sends the first-currency text through submitPromo; Done in the
            // other field sends its own text through submitRequest.
            presenter.submitPromo(gbpCurrencyValue, selectedCurrencyIndex, promoCode);

            return true;
        }
        return false;
    }

    @OnEditorAction(R.id.et_topup_to_currency)
    boolean onKeyboardDoneClickedForFXToGBP(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String localCurrencyValue = mEtTopUpToCurrency.getText().toString();
            presenter.submitRequest(localCurrencyValue, selectedCurrencyIndex, promoCode);

            return true;
        }
        return false;
    }


    /**
     * Bound to both amount fields, so an error set by showFieldError stays until that field loses
     * focus.
     */
    @OnFocusChange({R.id.et_topup_from_currency, R.id.et_topup_to_currency})
    void onFocusChange(View v, boolean hasFocus) {
        //Clear the error when the field loses focus
        if (!hasFocus) {
            ((EditText) v).setError(null);
        }
    }

}
