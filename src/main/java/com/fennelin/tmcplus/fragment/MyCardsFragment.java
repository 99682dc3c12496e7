/*
 * Shows the account's payment cards in a swipeable pager, with the balance area below switching
 * between one balance line and a pager of wallets depending on the selected card's type. Card JSON
 * comes from the fragment arguments or the session holder and goes through setupCards, which
 * orders the cards and binds them to the card pager. The page-selection callbacks keep
 * selectedCard and selectedWallet current, and the click handler reads them to start top-up and
 * transaction requests. A top-up result from TopUpActivity (request code 3) comes back through
 * onActivityResult, which starts a card refresh, and updateCardBalances copies refreshed balances
 * into the stored card list. The static selectedCurrency and selectedCardIndex carry the top-up
 * choice across that round trip, and onCreateView must run before setupCards or
 * onCardPageSelected, since both use the views and wallet adapter it creates.
 */
package com.fennelin.tmcplus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.TmcPlusApplication;
import com.fennelin.tmcplus.activity.HomeActivity;
import com.fennelin.tmcplus.activity.TopUpActivity;
import com.fennelin.tmcplus.data.adapters.TransactionPagerAdapter;
import com.fennelin.tmcplus.data.model.Account;
import com.fennelin.tmcplus.data.model.CardInfo;
import com.fennelin.tmcplus.data.model.CardInfo.CardWallet;
import com.fennelin.tmcplus.data.model.ResultPayload;
import com.fennelin.tmcplus.fragment.base.BaseInputFragment;
import com.fennelin.tmcplus.network.RequestBuilder;
import com.fennelin.tmcplus.auth.MyCardsCallback;
import com.fennelin.tmcplus.auth.TransactionsCallback;
import com.fennelin.tmcplus.async.BackgroundTask;
import com.fennelin.tmcplus.util2.AppInfoPrefs;
import com.fennelin.tmcplus.util2.SessionHolder;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.view.CardPageChangeListener;
import com.fennelin.tmcplus.view.WrapViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every arrow and button wired in onCreateView and setupCards, and
 * as the listener passed to both pager adapters, so card and wallet page changes arrive here.
 */
public final class MyCardsFragment extends BaseInputFragment implements View.OnClickListener,
        TransactionPagerAdapter.OnTransactionClickListener {

    /**
     * Set when top up is pressed to the currency of the chosen wallet, or of the only wallet for a
     * "T" card, and read by findSelectedCurrencyIndex when refreshed balances arrive; being
     * static, it is shared by all instances and remains after this instance is destroyed.
     */
    public static String selectedCurrency;
    /**
     * Which card index was selected for Top Up.
     */
    private static int selectedCardIndex = 0;
    /**
     * Tasks running while this fragment is active.
     */
    private ArrayList<BackgroundTask<String, Integer, String>> runningTasks = new ArrayList<BackgroundTask<String, Integer, String>>();
    /**
     * Card pager whose swiping setInputEnabled turns on and off through setPagingEnabled.
     */
    private WrapViewPager cardPager;
    private CirclePageIndicator cardIndicator;
    private CirclePageIndicator mccIndicator;
    /**
     * Its fragments field is assigned the cards list itself, so each page position matches an
     * index in cards.
     */
    private TransactionPagerAdapter cardAdapter;
    private TransactionPagerAdapter mccAdapter;
    /**
     * Wallet pager, visible only while an "M" card is selected.
     */
    private ViewPager mccPager;

    /**
     * Null until the first card page is selected; setInputEnabled(true), showErrorMessage and the
     * lost-or-stolen click dereference it without a check.
     */
    private CardInfo selectedCard;
    /**
     * Written only by onWalletPageSelected and read only when the selected card's type is "M".
     */
    private CardWallet selectedWallet;
    /**
     * Created with the card count in setupCards and reused by updateCardBalances to reselect the
     * refreshed card's page.
     */
    private CardPageChangeListener cardPageListener;
    private TextView nextArrow;
    private TextView previousArrow;

    /**
     * Cards with statuses that allow top up come first, in their received order, followed by the
     * rest; positions here are the pager positions that selectedCardIndex refers to.
     */
    private ArrayList<CardInfo> cards;


    /**
     * The host activity, cast in onAttach and told each time this fragment resumes.
     */
    OnMyCardsResumedListener listener;
    Context context;


    /**
     * Each dialog is shown on the activity's fragment manager; showing another of the same kind
     * replaces the stored reference.
     */
    CustomDialogFragment topUpSuccessDialog;
    CustomDialogFragment topUpFailedDialog;
    CustomDialogFragment expiredCardDialog;
    CustomDialogFragment errorDialog;
    CustomDialogFragment lockedOutDialog;


    public boolean cardsLoaded = false;
    boolean actionsEnabled;
    public boolean passcodeChecked;
    private TextView lostOrStolenText;
    private TextView topUpButton;
    private TextView transactionsButton;


    /**
     * Finds the selected currency index inside the wallets array.
     */
    private static int findSelectedCurrencyIndex(ArrayList<CardWallet> list) {
        // Compares case-insensitively and returns the first match, so duplicate currencies resolve
        // to the lowest index.
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index).getCardCurrency().equalsIgnoreCase(selectedCurrency)) {
                return index;
            }
        }
        // Falls back to the first wallet when nothing matches, including when selectedCurrency is
        // still null, because equalsIgnoreCase(null) returns false.
        return 0;
    }

    /**
     * Same search over a card's wallets with the given currency as the receiver; for wallets [EUR,
     * USD] and currency "usd" it returns 1, and it returns 0 when no wallet matches or reading the
     * wallets throws.
     */
    private static int findWalletIndex(CardInfo newCard, String currency) {
        try {
            for (int i = 0; i < newCard.getWallets().size(); i++) {
                if (currency.equalsIgnoreCase(newCard.getWallets().get(i).getCardCurrency())) {
                    return i;
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    /**
     * Parses the account JSON, orders the cards and binds them to the card pager, indicator and
     * arrows; it needs the view built by onCreateView.
     */
    private void setupCards(final View view, final String data) {
        // Starts as an empty list so the views below still get a non-null list when parsing throws
        // before the assignment.
        cards = new ArrayList<CardInfo>();

        try {
            cards = new Account(data).getAccountCards();
            int index = 0;
            // Stable partition: each top-up-allowed card is moved to the next front slot and the
            // others shift right; statuses [5, 1, 3, 0] become [1, 0, 5, 3] after moves at i = 1
            // and i = 3, keeping the blocked cards' relative order.
            for (int i = 0; i <= cards.size() - 1; i++) {
                if (isPriorityStatus(cards.get(i).optInt("CardStatusCode"))) {
                    cards.add(index, cards.remove(i));
                    index++;
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        cardPager = (WrapViewPager) view.findViewById(R.id.viewpager_card);

        cardIndicator = ((CirclePageIndicator) view.findViewById(R.id.card_circle_indicator));
        // ContextCompat.getColor takes a context; older releases read the colour through
        // Resources.getColor instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cardIndicator.setFillColor(ContextCompat.getColor(this.getActivity() , R.color.fill_color));
            cardIndicator.setPageColor(ContextCompat.getColor(this.getActivity() , R.color.page_color));
        } else {
            cardIndicator.setFillColor(getActivity().getResources().getColor(R.color.fill_color));
            cardIndicator.setPageColor(getActivity().getResources().getColor(R.color.page_color));
        }
        cardIndicator.setRadius(9);
        cardIndicator.setPadding(5, 5, 5, 5);
        cardIndicator.setStrokeWidth(0);

        previousArrow = (TextView)view.findViewById(R.id.img_previous);
        // Each arrow carries the pager in its tag, which onClick reads to know which pager to
        // move.
        previousArrow.setTag(cardPager);
        previousArrow.setOnClickListener(this);
        previousArrow.setContentDescription(getString(R.string.ACCES_left_arrow));
        nextArrow = (TextView)view.findViewById(R.id.img_next);
        nextArrow.setTag(cardPager);
        nextArrow.setOnClickListener(this);
        nextArrow.setContentDescription(getString(R.string.ACCES_right_arrow));
        cardAdapter = new TransactionPagerAdapter<CardInfo>(getChildFragmentManager(), this);
        cardAdapter.fragments = cards;
        cardPager.setAdapter(cardAdapter);
        cardIndicator.setViewPager(cardPager);
        // INVISIBLE hides the dots for a single card but keeps their layout space; an empty list
        // still shows the indicator.
        if (cards.size() == 1){
            cardIndicator.setVisibility(View.INVISIBLE);
        } else {
            cardIndicator.setVisibility(View.VISIBLE);
        }
        cardPageListener = new CardPageChangeListener(2, cardPager, previousArrow, nextArrow, cards.size());
        // The listener goes on the indicator, which owns the pager's page-change callback after
        // setViewPager and forwards page events to it.
        cardIndicator.setOnPageChangeListener(cardPageListener);
        // ViewPager does not report its starting page, so the first card is announced by hand to
        // set up the arrows and selection.
        cardPageListener.onPageSelected(0);
    }

    /**
     * Cards whose status allows top up are listed first.
     */
    private static boolean isPriorityStatus(int code) {
        // Lists every status that does not block top up: 2-10, 16, 64-66 and 68 are excluded.
        // These are the same codes that disable the top up button in onCardPageSelected and
        // setInputEnabled, so all three lists must change together.
        return code != 16 && code != 68
                && (code < 2 || code > 10)
                && (code < 64 || code > 66);
    }

    /**
     * The card JSON travels in the arguments under KEY_DATA; an empty string makes
     * onActivityCreated fall back to the session's account JSON.
     */
    public static MyCardsFragment newInstance(String accountCards) {
        MyCardsFragment fragment = new MyCardsFragment();
        Bundle args = new Bundle();
        args.putString("KEY_DATA", accountCards);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Records the wallet whose currency and symbol are used for top up, transactions and the
     * TopUpActivity extra when the card type is "M".
     */
    @Override
    public void onWalletPageSelected(CardWallet wallet) {
        selectedWallet = wallet;
    }

    /**
     * Fired when a card has been selected from the card pager.
     */
    @Override
    public void onCardPageSelected(CardInfo cardItem) {
        try {
            selectedCard = cardItem;

            // Blocked statuses only disable top up. For any other status, setInputEnabled(true)
            // restores interaction after a card change.
            int statuscode = selectedCard.optInt("CardStatusCode");
            // For a blocked status only the top up button is turned off; the other controls keep
            // whatever state they had.
            switch (statuscode) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 16:
                case 64:
                case 65:
                case 66:
                case 68:
                    topUpButton.setEnabled(false);
                    break;
                default:
                    setInputEnabled(true);
            }

            // "M" cards swap the single balance line for the wallet pager and fill it with this
            // card's wallets.
            if (cardItem.getCardType().equals("M")) {
                getView().findViewById(R.id.balance_travel_view).setVisibility(View.GONE);
                getView().findViewById(R.id.mcc_balance_view).setVisibility(View.VISIBLE);

                // Replacing the adapter's list and notifying rebuilds the wallet pages for the
                // newly selected card.
                mccAdapter.fragments = cardItem.getWallets();
                mccAdapter.notifyDataSetChanged();
                // A new wallet listener sized to this card's wallet count replaces the previous
                // card's listener on the indicator.
                CardPageChangeListener listener = new CardPageChangeListener(1, mccPager, getView().findViewById(R.id.img_prev_mcc), getView().findViewById(R.id.img_next_mcc), cardItem.getWallets().size());
                mccIndicator.setOnPageChangeListener(listener);
                // Announces the first wallet by hand, as setupCards does for the first card.
                listener.onPageSelected(0);
                mccIndicator.invalidate();
                // One wallet hides the dots while keeping their space; several show them.
                if (cardItem.getWallets().size() == 1) {
                    mccIndicator.setVisibility(View.INVISIBLE);
                } else {
                    mccIndicator.setVisibility(View.VISIBLE);
                }

            } else if (cardItem.getCardType().equals("T")) {
                // "T" cards show only the first wallet's balance and last update text, so a wallet
                // list is required to be non-empty here.
                getView().findViewById(R.id.balance_travel_view).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.mcc_balance_view).setVisibility(View.GONE);
                TextView amount = (TextView) getView().findViewById(R.id.txt_Balance);
                TextView balanceUpdatedDate = (TextView) getView().findViewById(R.id.txt_Updated_Date);

                // Formats the available balance with two decimals in the default locale: a symbol
                // "£" and balance 12.5 give "Available Balance: £ 12.50"; a missing balance gives
                // NaN from optDouble.
                String dateStr = "Available Balance: " + cardItem.getWallets().get(0).optString("CardCurrencySymbol") + " " + String.format("%.2f", cardItem.getWallets().get(0).optDouble("CardAvailBalance"));
                amount.setText(dateStr);

                String dateUpdateStr = "Updated on " + cardItem.getWallets().get(0).optString("CardLastUpdated");
                balanceUpdatedDate.setText(dateUpdateStr);

            } else {
                // Any other type only shows a toast; the balance views keep the previous card's
                // content.
                Toast.makeText(getActivity(), getResources().getString(R.string.str_card_type_error), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            // getWallets can throw while reading the card's JSON; the error is printed and the
            // rest of the update is skipped.
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void showError(String errorMessage) {
        // Logs the analytics event, then shows the expired-card dialog whose click listener
        // receives the given message.
        FlurryAgent.logEvent(getResources().getString(R.string.EVENT_flurry_REG_CARD));
        expiredCardDialog = CustomDialogFragment.newInstance(
                R.drawable.img_overlay_cardrequired,
                getString(R.string.ACCES_register_card_icon),
                getString(R.string.str_dialog_title_expiredcard_required),
                getString(R.string.str_dialog_message_expiredcard_required),
                getString(R.string.str_continue),
                true,
                new DialogLeftRightClickListener(this, errorMessage));
        expiredCardDialog.show(getActivity().getSupportFragmentManager(), CustomDialogFragment.TAG);
    }

    @Override
    public void showErrorMessage(String errorMessage, boolean showExpired) {
        // Starts TopUpActivity with request code 3, the value onActivityResult checks; the given
        // string travels as the top-up data.
        final Intent i = new Intent(getActivity(), TopUpActivity.class);
        i.putExtra("KEY_TOP_UP_DATA", errorMessage);
        i.putExtra("KEY_ACCOUNT_CARD", selectedCard.toString());
        // The wallet extra is empty for any card type other than "M", so selectedWallet is only
        // needed for "M" cards.
        i.putExtra("KEY_WALLET_CARD", selectedCard.getCardType().equals("M") ? selectedWallet.toString() : "");
        // The passcode flag is passed out and read back from the same extra name when the activity
        // returns.
        i.putExtra("EXTRA_IS_PASSCODE_CHECKED", AppInfoPrefs.isPasscodeChecked(getActivity()));
        i.putExtra("KEY_EXPIRED_CARD", showExpired);
        startActivityForResult(i, 3);
        // Runs 100 ms later on the view's message queue, after startActivityForResult has
        // returned.
        getView().postDelayed(new EnableFlagRunnable(this), 100L);
    }

    /**
     * Enables or disables user interactivity while a task is running in the background.
     */
    @Override
    public void setInputEnabled(boolean enabled) {
        if (enabled) {
            // This reads selectedCard, so a card must already be selected before setInputEnabled(true)
            // is called.
            int statuscode = selectedCard.optInt("CardStatusCode");
            // Keeps top up off for blocked statuses; its click listener is neither added nor
            // removed here.
            switch (statuscode) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 16:
                case 64:
                case 65:
                case 66:
                case 68:
                    topUpButton.setEnabled(false);
                    break;
                default:
                    topUpButton.setOnClickListener(this);
                    topUpButton.setEnabled(enabled);
            }
            // Transactions and lost-or-stolen get their listeners back regardless of card status.
            transactionsButton.setOnClickListener(this);
            transactionsButton.setEnabled(enabled);
            lostOrStolenText.setOnClickListener(this);
        } else {
            // Removing the listeners as well as disabling means a click already queued does
            // nothing.
            topUpButton.setEnabled(enabled);
            topUpButton.setOnClickListener(null);
            transactionsButton.setOnClickListener(null);
            transactionsButton.setEnabled(enabled);
            lostOrStolenText.setOnClickListener(null);
        }
        lostOrStolenText.setEnabled(enabled);
        cardPager.setPagingEnabled(enabled);
        previousArrow.setEnabled(enabled);
        nextArrow.setEnabled(enabled);
        // FLAG_NOT_TOUCHABLE blocks every touch on the activity window, so after
        // setInputEnabled(false) the whole screen stays frozen until setInputEnabled(true) is
        // called.
        if (enabled) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Updates the balance of the refreshed card's selected wallet based on values received.
     */
    public void updateCardBalances(final String data) {
        // Expects a payload with an "AccountCards" array, uses only its first card after priority
        // ordering, and copies that card's balance for the top-up currency into the stored list
        // before refreshing both pagers.
        try {
            ResultPayload result = new ResultPayload(data);

            // parse cards array out of the response and create card objects
            ArrayList<CardInfo> updatedCards = new ArrayList<CardInfo>();
            // optJSONArray returns null when the key is missing, which leaves updatedCards empty
            // and ends the method below.
            JSONArray cardsArray = result.optJSONArray("AccountCards");
            new StringBuilder("cardsArray:").append(cardsArray);
            if (cardsArray != null) {
                for (int index = 0; index < cardsArray.length(); index++) {
                    // Each array entry is read as a string and parsed into its own CardInfo.
                    updatedCards.add(new CardInfo(cardsArray.getString(index)));
                }
            }
            // sort cards based on priorities
            int index = 0;
            // Same stable partition as setupCards, so position 0 holds the first top-up-allowed
            // card in the response.
            for (int i = 0; i <= updatedCards.size() - 1; i++) {
                if (isPriorityStatus(updatedCards.get(i).optInt("CardStatusCode"))) {
                    updatedCards.add(index, updatedCards.remove(i));
                    index++;
                }
            }

            if (updatedCards.isEmpty()) {
                return;
            }
            CardInfo updatedCard = updatedCards.get(0);
            CardInfo card = null;
            // Matches the refreshed card to a stored one by CardID; no match leaves all balances
            // unchanged.
            for (CardInfo candidate : cards) {
                if (updatedCard.optLong("CardID") == (candidate.optLong("CardID"))) {
                    card = candidate;
                    break;
                }
            }
            if (card == null) {
                return;
            }
            // For stored wallets [GBP, EUR, USD] and selectedCurrency "eur" this gives 1; if the
            // refreshed card lists [EUR, USD], newWalletIndex below is 0 and its EUR balances are
            // copied in.
            int curerncyIndex = findSelectedCurrencyIndex(card.getWallets());
            CardWallet walletOld = card.getWallets().get(curerncyIndex);
            int newWalletIndex = findWalletIndex(updatedCard, walletOld.getCardCurrency());
            // Only the available balance, balance and last-updated fields are copied; the other
            // wallet fields keep their stored values.
            walletOld.put("CardAvailBalance", updatedCard.getWallets().get(newWalletIndex).optDouble("CardAvailBalance"));
            walletOld.put("CardBalance", updatedCard.getWallets().get(newWalletIndex).optDouble("CardBalance"));
            walletOld.put("CardLastUpdated", updatedCard.getWallets().get(newWalletIndex).optString("CardLastUpdated"));

            // Uses the card at selectedCardIndex, the pager position saved when top up was
            // pressed, rather than the card matched by ID above.
            ArrayList<CardWallet> cardWallet = cards.get(selectedCardIndex).getWallets();
            if (cardWallet.size() < curerncyIndex) {
                return;
            }
            cardWallet.set(curerncyIndex, walletOld);
            // Sorted by CardWallet's own ordering, which can move the refreshed wallet to another
            // position.
            Collections.sort(cardWallet);

            CardInfo cardInfo = cards.get(selectedCardIndex);
            // Rebuilds the card's "Wallets" JSON from the list; only the six fields put below are
            // written for each wallet.
            JSONArray jsonArray = new JSONArray();

            for (int j = 0; j < cardWallet.size(); j++) {
                JSONObject redundantObject = new JSONObject();
                redundantObject.put("CardAvailBalance", cardWallet.get(j).optDouble("CardAvailBalance"));
                redundantObject.put("CardBalance", cardWallet.get(j).optDouble("CardBalance"));
                redundantObject.put("CardCurrencyName", cardWallet.get(j).optString("CardCurrencyName"));
                redundantObject.put("CardCurrency", cardWallet.get(j).getCardCurrency());
                redundantObject.put("CardCurrencySymbol", cardWallet.get(j).optString("CardCurrencySymbol"));
                redundantObject.put("CardLastUpdated", cardWallet.get(j).optString("CardLastUpdated"));
                jsonArray.put(redundantObject);
            }
            cardInfo.put("Wallets", jsonArray);

            // Reassigning and notifying redraws the card pages, and the explicit onPageSelected
            // reruns the arrow and selection logic for the refreshed card.
            cardAdapter.fragments = cards;
            cardAdapter.notifyDataSetChanged();
            cardPageListener.onPageSelected(selectedCardIndex);
            this.cardPager.setCurrentItem(selectedCardIndex);
            // Binding the indicator again makes it pick up the changed adapter.
            cardIndicator.setViewPager(cardPager);

            // Moves the wallet pager to the position the currency had in the refreshed card's
            // wallet list.
            mccPager.setCurrentItem(newWalletIndex);
            mccIndicator.setViewPager(mccPager);

        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Returns the live list, not a copy, so tasks added in onClick and onActivityResult are
     * visible to the caller.
     */
    @Override
    public ArrayList<BackgroundTask<String, Integer, String>> getRunningTasks() {
        return runningTasks;
    }

    /**
     * Retrieve the card information to be updated in the card pager.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view from onCreateView exists by now, which setupCards needs; getArguments() must be
        // non-null, as newInstance guarantees.
        super.onActivityCreated(savedInstanceState);

        View view;
        if (getArguments().getString("KEY_DATA", "").length() > 0) {
            view = getView();
            setupCards(view, getArguments().getString("KEY_DATA"));
        } else {
            view = getView();
            setupCards(view, SessionHolder.getInstance().accountJson);
        }

        getActivity().setTitle(R.string.str_menu_mycards);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 3 and 4 both store the returned passcode flag; a result without data
        // resets it to false.
        if (requestCode == 4
                || requestCode == 3) {
            boolean requiredPasscodeInput = false;
            if (data != null) {
                requiredPasscodeInput = data.getBooleanExtra("EXTRA_IS_PASSCODE_CHECKED", false);
            }
            AppInfoPrefs.setPasscodeChecked(getActivity(), requiredPasscodeInput);
        }

        // Code 3 is the TopUpActivity started in showErrorMessage; the branches below read extras
        // from data without a null check, so that activity must return an intent for OK and
        // cancelled results.
        if (requestCode == 3) {

            if (resultCode == FragmentActivity.RESULT_OK) {
                if (data.getBooleanExtra("KEY_SUCCESS", false)) {
                    // refresh the balance of the card that was topped up
                    FragmentActivity activity = getActivity();
                    // Refreshes the card still selected in the pager; the request is kept in
                    // runningTasks and its response goes to MyCardsCallback.
                    long cardId = selectedCard.optLong("CardID");
                    String accountId = AppHelper.getStringPreference(getActivity(), "KEY_ACCOUNT_ID");
                    runningTasks.add(TmcPlusApplication.getInstance().appManager.execute(
                            activity,
                            ServiceUrls.getInstance().getCardRefreshUrl(),
                            RequestBuilder.buildCardRefreshParams(cardId, accountId).toString(),
                            new MyCardsCallback(activity)));

                    FlurryAgent.logEvent(getResources().getString(R.string.EVENT_flurry_TOPUP_SUCCESS));
                    // The success dialog uses the icon-and-title variant with a single OK button.
                    topUpSuccessDialog = CustomDialogFragment.newInstance(
                            false,
                            R.drawable.img_successful,
                            getString(R.string.str_dialog_topup_successful_title),
                            getString(R.string.str_dialog_topup_successful_message),
                            getString(android.R.string.ok),
                            false,
                            new DismissClickListener(this));
                    topUpSuccessDialog.show(getActivity().getSupportFragmentManager(), ConfirmDialog.TAG);
                } else {
                    FlurryAgent.logEvent(getResources().getString(R.string.EVENT_flurry_TOPUP_UNSUCCESS));
                    // The failure dialog offers OK and a contact-us action handled by
                    // ContactUsClickListener.
                    topUpFailedDialog = CustomDialogFragment.newInstance(
                            getString(R.string.str_dialog_topup_unsuccessful_title),
                            getString(R.string.str_dialog_topup_unsuccessful_message),
                            getString(android.R.string.ok),
                            getString(R.string.str_contact_us),
                            new ContactUsClickListener(this));
                    topUpFailedDialog.show(getActivity().getSupportFragmentManager(), ConfirmDialog.TAG);

                }

            } else if (resultCode == FragmentActivity.RESULT_CANCELED) {
                // On cancel, KEY_ERROR and KEY_FAILED are checked independently, so both dialogs
                // can appear for one result.
                if (data.getBooleanExtra("KEY_ERROR", false)) {
                    FlurryAgent.logEvent(getResources().getString(R.string.EVENT_flurry_TOPUP_SUCCESS));
                    errorDialog = CustomDialogFragment.newInstance(
                            false,
                            R.drawable.img_overlay_unsuccessful,
                            getString(R.string.str_default_error_title),
                            getString(R.string.error_417),
                            getString(android.R.string.ok),
                            false,
                            new TopUpCancelClickListener(this));
                    errorDialog.show(getActivity().getSupportFragmentManager(), ConfirmDialog.TAG);
                }
                // KEY_FAILED shows the locked-out dialog, whose action button uses the locked-out
                // number text.
                if (data.getBooleanExtra("KEY_FAILED", false)) {
                    lockedOutDialog = CustomDialogFragment.newInstance(
                            getString(R.string.str_locked_out),
                            getString(R.string.error_failed_payment),
                            getString(R.string.str_locked_out_number),
                            new CallLockedOutClickListener(this));
                    lockedOutDialog.show(getActivity().getSupportFragmentManager(), ConfirmDialog.TAG);
                }
            } else if (resultCode == 202 && getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).showMyCardsOrLogin();
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        // The context is kept, and the host must implement OnMyCardsResumedListener or attaching
        // fails with a ClassCastException naming the context.
        super.onAttach(context);
        this.context = context;
        try {
            listener = (OnMyCardsResumedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnMyCardsResumedListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four arrows carry a pager tag; for the buttons pager is null and lastItem stays
        // 0, and those cases never read them.
        final ViewPager pager = v.getTag() instanceof ViewPager ? (ViewPager) v.getTag() : null;
        int lastItem = 0;
        if (v.getTag() != null) {
            if (v.getTag() instanceof ViewPager) {
                // Index of the last page, e.g. 2 for three wallets.
                lastItem = ((ViewPager) v.getTag()).getAdapter().getCount() - 1;
            }
        }

        switch (v.getId()) {
            // Card arrows step by one page; ViewPager clamps the index to the valid range, so they
            // stop at the first and last card instead of wrapping.
            case R.id.img_next:
                FlurryAgent.logEvent(getResources().getString(R.string.EVENT_flurry_CARD_CROUSEL_ARROW_PRESS));
                pager.setCurrentItem(pager.getCurrentItem() + 1);

                break;
            case R.id.img_previous:

                pager.setCurrentItem(pager.getCurrentItem() - 1);
                FlurryAgent.logEvent(getResources().getString(R.string.EVENT_flurry_CARD_CROUSEL_ARROW_PRESS));

                break;
            // Wallet arrows wrap: on the last wallet next jumps to 0, and on the first previous
            // jumps to lastItem, both without animation.
            case R.id.img_next_mcc:
                FlurryAgent.logEvent(getResources().getString(R.string.EVENT_flurry_MCC_CROUSEL_ARROW_PRESS));
                if (pager.getCurrentItem() != lastItem) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else if (pager.getCurrentItem() == lastItem) {
                    pager.setCurrentItem(0, false);
                }

                break;
            case R.id.img_prev_mcc:
                FlurryAgent.logEvent(getResources().getString(R.string.EVENT_flurry_MCC_CROUSEL_ARROW_PRESS));
                if (pager.getCurrentItem() > 0) {
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                } else if (pager.getCurrentItem() == 0) {
                    pager.setCurrentItem(lastItem, false);
                }

                break;
            case R.id.btn_TopUp:
                // Saves the pager position for updateCardBalances, then disables top up and all
                // input until setInputEnabled(true) is called again.
                selectedCardIndex = cardPager.getCurrentItem();
                topUpButton.setEnabled(false);
                if (selectedCard != null) {

                    Map<String, String> param = new HashMap<String, String>();
                    setInputEnabled(false);
                    try {
                        if (selectedCard != null) {
                            String cardType = selectedCard.getCardType();
                            String currency = null;
                            // An "M" card takes the currency of the wallet on screen, a "T" card
                            // that of its only wallet; any other type leaves currency null.
                            if (cardType.equals("M")) {
                                currency = selectedWallet.getCardCurrency();
                                param.put(getResources().getString(R.string.EVENT_flurry_CARD_TYPE), getResources().getString(R.string.EVENT_flurry_MULTI_CURRENCY));
                            } else if (cardType.equals("T")) {
                                param.put(getResources().getString(R.string.EVENT_flurry_CARD_TYPE), getResources().getString(R.string.EVENT_flurry_SINGLE_CURRENCY));
                                currency = selectedCard.getWallets().get(0).getCardCurrency();
                            }

                            // Stored in the static field before the request so updateCardBalances
                            // can find the wallet once the refreshed balances return.
                            selectedCurrency = currency;
                            FlurryAgent.logEvent(getResources().getString(R.string.EVENT_flurry_TOPUP_BUTT_SEL), param);
                            // The top-up request is built and started by RequestBuilder and
                            // tracked with the other running tasks.
                            runningTasks.add(RequestBuilder.buildTopUpRequest(getActivity(), selectedCard.optLong("CardID"), selectedCard.getCardType(), selectedCurrency, AppHelper.getStringPreference(getActivity(), "KEY_ACCOUNT_ID")));
                        }
                    } catch (JSONException ignored) {
                    }
                }
                break;

            case R.id.btn_Transactions:
                try {
                    // The currency symbol comes from the same wallet choice as top up; with no
                    // card selected or an unknown type the method returns before any request.
                    transactionsButton.setEnabled(false);
                    String currencySymbol = null;
                    if (selectedCard != null) {
                        if (selectedCard.getCardType().equals("M")) {
                            currencySymbol = selectedWallet.optString("CardCurrencySymbol");
                        } else if (selectedCard.getCardType().equals("T")) {
                            currencySymbol = selectedCard.getWallets().get(0).optString("CardCurrencySymbol");
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.str_card_type_error), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        return;
                    }

                    long cardId = selectedCard.optLong("CardID");
                    FlurryAgent.logEvent(getResources().getString(R.string.EVENT_flurry_TRANS));
                    FragmentActivity activity = getActivity();
                    // The transactions response goes to TransactionsCallback together with the
                    // currency symbol chosen above.
                    runningTasks.add(TmcPlusApplication.getInstance().appManager.execute(
                            activity,
                            ServiceUrls.getInstance().getTransactionsUrl(),
                            RequestBuilder.buildTransactionsParams(activity, cardId).toString(),
                            new TransactionsCallback(activity, currencySymbol)));
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            case R.id.txt_lost_or_stolen:

                FlurryAgent.logEvent(getResources().getString(R.string.EVENT_flurry_LOST_STOLEN));

                // The phone number resource is picked by card type, and selectedCard must be set
                // before this link is tapped.
                ReportLostStolenDialog
                        .newInstance(selectedCard.getCardType().equals("M") ? R.string.str_tel_lost_or_stolen_mcc : R.string.str_tel_lost_or_stolen)
                        .show(getActivity().getSupportFragmentManager(), "Grapple.FragCallDialog");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the fragment's container does not apply its layout
        // parameters to this view.
        View view = inflater.inflate(R.layout.fragment_my_cards, null);

        // Sets up the wallet pager, its arrows and indicator here, because onCardPageSelected
        // assumes they exist before any card is selected.
        mccPager = (ViewPager)view.findViewById(R.id.viewpager_balance_mcc);

        TextView previousMccArrow = ((TextView) view.findViewById(R.id.img_prev_mcc));
        previousMccArrow.setContentDescription(getString(R.string.ACCES_left_arrow_wallet));
        TextView nextMccArrow = ((TextView) view.findViewById(R.id.img_next_mcc));
        nextMccArrow.setContentDescription(getString(R.string.ACCES_right_arrow_wallet));
        // As with the card arrows in setupCards, the tag tells onClick which pager to move.
        previousMccArrow.setTag(mccPager);
        previousMccArrow.setOnClickListener(this);
        nextMccArrow.setTag(mccPager);
        nextMccArrow.setOnClickListener(this);

        mccIndicator = ((CirclePageIndicator) view.findViewById(R.id.indicator_circle_mcc));
        int fillColor = ContextCompat.getColor(this.getActivity(), R.color.fill_color);
        int pageColor = ContextCompat.getColor(this.getActivity(), R.color.page_color);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fillColor = ContextCompat.getColor(this.getActivity(), R.color.fill_color);
            pageColor = ContextCompat.getColor(this.getActivity(), R.color.page_color);
        } else {
            fillColor = getActivity().getResources().getColor(R.color.fill_color);
            pageColor = getActivity().getResources().getColor(R.color.page_color);
        }
        mccIndicator.setFillColor(fillColor);
        mccIndicator.setPageColor(pageColor);
        mccIndicator.setRadius(9);
        mccIndicator.setPadding(5, 5, 5, 5);
        mccIndicator.setStrokeWidth(0);

        // The wallet adapter starts without items. onCardPageSelected fills it when an "M" card
        // is selected.
        mccAdapter = new TransactionPagerAdapter<CardWallet>(getChildFragmentManager(), this);
        // The wallet pager is bound to its adapter before the indicator, since setViewPager needs
        // a pager that already has an adapter.
        mccPager.setAdapter(mccAdapter);

        mccIndicator.setViewPager(mccPager);

        lostOrStolenText = ((TextView) view.findViewById(R.id.txt_lost_or_stolen));
        lostOrStolenText.setOnClickListener(this);
        view.findViewById(R.id.btn_Transactions).setOnClickListener(this);

        // Top up and transactions start with listeners attached; setInputEnabled later removes and
        // restores them.
        topUpButton = ((TextView)view.findViewById(R.id.btn_TopUp));
        topUpButton.setOnClickListener(this);
        transactionsButton = (TextView)view.findViewById(R.id.btn_Transactions);
        transactionsButton.setOnClickListener(this);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host is told on every resume, not only the first; listener was set in onAttach.
        listener.onMyCardsResumed();
    }


    /**
     * Contract the host activity must implement, enforced by the cast in onAttach.
     */
    public interface OnMyCardsResumedListener{
        void onMyCardsResumed();

        void onRefreshRequested();
    }
}
