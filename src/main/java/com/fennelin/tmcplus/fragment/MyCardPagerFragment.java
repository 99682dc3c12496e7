/*
 * Renders one card page from a CardInfo JSON string passed through newInstance. The page shows a
 * card image chosen by card type and first-wallet currency, a masked number, an MM/YY expiry, the
 * emboss name and an optional status banner. The status code picks a string resource, held in
 * statusStringRes, that drives both the banner and the start of the image's accessibility
 * description. JSON errors are printed or ignored rather than passed on.
 */
package com.fennelin.tmcplus.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.view.ThreadedImageView;

import java.util.Calendar;

import org.json.JSONException;

public final class MyCardPagerFragment extends Fragment {

    /**
     * Parsed in onCreateView from the argument string, and every later view binding reads from it.
     */
    private com.fennelin.tmcplus.data.model.CardInfo card;
    /**
     * String resource for the status banner, or -1 when the status code needs no banner; later
     * code tests it with > 0.
     */
    private int statusStringRes;

    /*
    Factory method to create a new instance with the provided data string
         data string should represent a {@link com.fennelin.tmcplus.data.model.CardInfo} object
     */
    public static MyCardPagerFragment newInstance(String cardData) {
        MyCardPagerFragment f = new MyCardPagerFragment();
        Bundle args = new Bundle();
        args.putString("grapple.Key.mycard", cardData);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle args = getArguments();
        // The view can only be built from newInstance's "grapple.Key.mycard" argument.
        if (args == null || !args.containsKey("grapple.Key.mycard")) {
            throw new IllegalArgumentException("MyCardAdapterFragment must be created using the static method newInstance(String)");
        }
        String data = args.getString("grapple.Key.mycard");
        try {
            card = new com.fennelin.tmcplus.data.model.CardInfo(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Inflated with a null parent, so the root is not attached here and the layout params on
        // the XML root are ignored.
        View v = inflater.inflate(R.layout.item_my_cards_pager, null);

        ThreadedImageView img = (ThreadedImageView) v.findViewById(R.id.img_card);
        TextView txtCardNumber = (TextView) v.findViewById(R.id.txt_cardNumber);
        TextView txtCardDeactivated = (TextView) v.findViewById(R.id.txt_cardDeactivated);
        TextView txtCardName = (TextView) v.findViewById(R.id.txt_cardName);
        TextView txtCardExpiryDate = (TextView) v.findViewById(R.id.txt_cardExpiryDate);

        // Type "T" cards pick an image from the first wallet's currency code, and an unlisted code
        // passes 0 to setImageResource. Type "M" uses one multi-currency icon, and any other type
        // leaves the image as the layout set it. A JSONException from the wallet list leaves the
        // image unchanged.
        if (card.getCardType().equals("T")) {
            try {
                int res = 0;
                switch (card.getWallets().get(0).getCardCurrency()) {
                    case "AUD":
                        res = R.drawable.img_card_au;
                        break;
                    case "CAD":
                        res = R.drawable.img_card_ca;
                        break;
                    case "CHF":
                        res = R.drawable.img_card_ch;
                        break;
                    case "EUR":
                        res = R.drawable.img_card_eu;
                        break;
                    case "GBP":
                        res = R.drawable.img_card_gb;
                        break;
                    case "NZD":
                        res = R.drawable.img_card_nz;
                        break;
                    case "USD":
                        res = R.drawable.img_card_us;
                        break;
                    case "ZAR":
                        res = R.drawable.img_card_za;
                        break;
                }
                img.setImageResource(res);
            } catch (JSONException e) {
            }
        } else if (card.getCardType().equals("M")) {
            img.setImageResource(R.drawable.icon_mcc_card);
        }
        // The first four digits print as an int with no padding, while the last four are
        // zero-padded, so a last-four value of 42 shows as 0042.
        txtCardNumber.setText(card.optInt("CardNumberFirst4Digit") + " **** **** " + String.format("%04d", card.optInt("CardNumberLast4Digit")));
        // Calendar.MONTH is zero-based, hence the + 1 before two-digit padding: month index 2
        // prints as 03. The year is reduced modulo 100 to its last two digits.
        Calendar calendar = AppHelper.parseDate(card.optString("CardExpiryDate", ""));
        txtCardExpiryDate.setText(String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR) % 100);

        txtCardName.setText(card.getCardEmbossName());

        // Codes 2 and 9 share the go-online message, and several codes share the cancelled
        // message. Any unlisted code hides the banner and stores -1.
        switch (card.optInt("CardStatusCode")) {
            case 9:
            case 2:
                statusStringRes = R.string.str_card_go_online;
                break;

            case 3: // Expired
                statusStringRes = R.string.str_card_expired;
                break;
            case 4: // Reported Lost
                statusStringRes = R.string.str_card_reported_lost;
                break;
            case 5: // Reported Stolen
                statusStringRes = R.string.str_card_reported_stolen;
                break;
            case 68: // Cancelled
            case 6:
            case 7:
            case 8:
            case 10:
            case 64:
            case 65:
            case 66:
                statusStringRes = R.string.str_card_is_cancelled;
                break;
            case 16:
                statusStringRes = R.string.str_card_balance_moved_to_new_card;
                break;
            default:
                statusStringRes = -1;
                txtCardDeactivated.setVisibility(View.GONE);
        }

        // Resource ids are positive, so > 0 tells a real string resource apart from the -1
        // default.
        if (statusStringRes > 0) {
            txtCardDeactivated.setText(statusStringRes);
            txtCardDeactivated.setVisibility(View.VISIBLE);
        }

        // With no status the prefix is empty, so the description begins with a space before the
        // card text.
        String accsDescDeactivated;
        if (statusStringRes > 0)
            accsDescDeactivated = getActivity().getString(statusStringRes);
        else
            accsDescDeactivated = "";

        try {
            String accesDesc;
            // Both card types make the image focusable for accessibility. Type "T" fills the
            // ACCES_card_image template with the first wallet's currency symbol and the
            // zero-padded last four digits; type "M" uses a fixed multi-currency label in place of
            // a symbol.
            if (card.getCardType().equals("T")) {
                img.setFocusable(true);
                com.fennelin.tmcplus.data.model.CardInfo.CardWallet activeWallet = card.getWallets().get(0);

                accesDesc = accsDescDeactivated + " " + getActivity().getString(R.string.ACCES_card_image, activeWallet.optString("CardCurrencySymbol") + " ", String.format("%04d", card.optInt("CardNumberLast4Digit")));
                img.setContentDescription(accesDesc);
            } else if (card.getCardType().equals("M")) {
                img.setFocusable(true);

                accesDesc = accsDescDeactivated + " " + getActivity().getString(R.string.ACCES_card_image, "Multi Currency Travel Money ", String.format("%04d", card.optInt("CardNumberLast4Digit")));
                img.setContentDescription(accesDesc);
            }
        } catch (JSONException e) {
        }

        return v;
    }
}
