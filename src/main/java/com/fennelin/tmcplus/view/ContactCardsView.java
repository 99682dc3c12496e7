/*
 * Builds a vertical list of contact cards, one per entry from getCardList, each showing a phone
 * number and an email address. Both text views carry the entry as their tag. onClick uses that tag
 * to open the dialer or an email chooser. The email body is built by buildEmailBody from the
 * account JSON in SessionHolder and the card picked by SessionHolder.counter.
 */
package com.fennelin.tmcplus.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.util2.SessionHolder;
import com.fennelin.tmcplus.data.model.Account;
import com.fennelin.tmcplus.data.model.CardInfo;
import com.fennelin.tmcplus.data.model.LabelValue;

import java.util.ArrayList;

import org.json.JSONException;

public final class ContactCardsView extends LinearLayout implements View.OnClickListener {

    public ContactCardsView(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);

        // getContext() is already set by super(context) above, so getCardList can read resources
        // here.
        for (LabelValue contact : getCardList()) {

            LayoutParams container = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, 10 on every side.
            container.setMargins(10, 10, 10, 10);

            final View view = inflate(context, R.layout.view_contact_details, null);
            view.setLayoutParams(container);

            view.findViewById(R.id.txv_call_us_header);
            view.findViewById(R.id.txv_email_header);

            final TextView contactNumber = (TextView) view.findViewById(R.id.txv_contact_number);
            contactNumber.setOnClickListener(this);
            // Both views share the same LabelValue tag; onClick tells them apart by view id.
            contactNumber.setTag(contact);

            final TextView emailId = (TextView) view.findViewById(R.id.txv_email_id);
            emailId.setOnClickListener(this);
            emailId.setTag(contact);

            contactNumber.setText(contact.label);
            emailId.setText(contact.value);

            ThreadedImageView imageView = (ThreadedImageView) view.findViewById(R.id.card_image);
            // count holds a drawable resource id here, not a number of items.
            imageView.setBackgroundResource(contact.count);

            addView(view);
        }
    }

    /**
     * Returns an empty string when there is no account JSON, when it fails to parse, or when there
     * are no cards. Otherwise it returns two lines: the card's emboss name, then its last four
     * digits. The card is chosen by SessionHolder.counter, which must fall inside the card list.
     */
    private static String buildEmailBody() {
        StringBuilder builder = new StringBuilder();

        if (SessionHolder.getInstance().accountJson != null) {
            Account account = null;
            ArrayList<CardInfo> cardInfo = new ArrayList<>();
            try {
                account = new Account(SessionHolder.getInstance().accountJson);
            } catch (JSONException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                return builder.toString();
            }
            try {
                // Parsing the account succeeded here, so account is set.
                cardInfo = account.getAccountCards();
            } catch (JSONException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
            if (cardInfo.size() > 0) {
                CardInfo cardLeft = cardInfo.get(SessionHolder.counter);
                builder.append("Customer name: " + cardLeft.getCardEmbossName());
                builder.append("\n");
                builder.append("Last 4 digits of your card:");
                builder.append(" " + cardInfo.get(SessionHolder.counter).optString("CardNumberLast4Digit"));
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * Builds two entries that share the same email string but differ in phone label and card
     * image.
     */
    private ArrayList<LabelValue> getCardList() {
        ArrayList<LabelValue> list = new ArrayList<>();

        LabelValue mccCard = new LabelValue();
        mccCard.label = getContext().getResources().getString(R.string.str_call_us_mcc);
        mccCard.value = getContext().getResources().getString(R.string.str_email_id_tmc);
        mccCard.count = R.drawable.icon_mcc_card;
        list.add(mccCard);

        LabelValue cashCard = new LabelValue();
        cashCard.value = getContext().getResources().getString(R.string.str_email_id_tmc);
        cashCard.label = getContext().getResources().getString(R.string.str_call_us_tmc);
        cashCard.count = R.drawable.icon_card_tmc;
        list.add(cashCard);

        return list;
    }

    @Override
    public void onClick(View selectedContact) {
        // A click from a view without a LabelValue tag shows an error toast and goes no further.
        LabelValue label = null;

        // Set the label value if the tag is set on the text view
        if(selectedContact.getTag() != null &&
                selectedContact.getTag() instanceof LabelValue) {
            label = (LabelValue) selectedContact.getTag();
        }

        if (label == null) {
            Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            return;
        }

        switch (selectedContact.getId()) {
            case R.id.txv_contact_number:
                // ACTION_DIAL only fills in the number in the dialer; the user still places the
                // call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + label.label));
                getContext().startActivity(callIntent);
                break;

            case R.id.txv_email_id:
                Intent approvedIntent = new Intent(android.content.Intent.ACTION_SEND);
                // The chooser lists apps that accept this send intent, with recipient, subject and
                // body prefilled.
                approvedIntent.setType("plain/text");
                approvedIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{label.value});
                approvedIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.str_tmsplus));
                approvedIntent.putExtra(android.content.Intent.EXTRA_TEXT, buildEmailBody());
                getContext().startActivity(Intent.createChooser(approvedIntent, "Send mail"));
                break;
        }
    }
}
