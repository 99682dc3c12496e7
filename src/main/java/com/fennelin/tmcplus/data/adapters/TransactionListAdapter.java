/*
 * Renders transaction rows showing title, date, currency name, flag and a signed amount. The date
 * is passed through AppHelper.toGmtString before display. Whether the raw TransValue text contains
 * a plus sign decides both the amount's sign and which of two text colours is applied to all four
 * text views. Rows are recycled through a holder in the view tag, and backgrounds alternate
 * between grey and white by position.
 */
package com.fennelin.tmcplus.data.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.model.Transaction;
import com.fennelin.tmcplus.util.AppHelper;

import java.util.ArrayList;

public final class TransactionListAdapter extends ArrayAdapter<Transaction> {
    /**
     * Used for drawable and colour lookups through ContextCompat.
     */
    private Context context;
    private LayoutInflater inflater;

    public static final class TransactionViewHolder {
        public TextView titleText;
        public TextView dateText;
        public TextView amountText;
        public FrameLayout topupLayout;
        public TextView currencyNameText;
        public ImageView currencyImage;
    }

    public TransactionListAdapter(Context context, ArrayList<Transaction> objects) {
        super(context, R.layout.item_transactions_list, objects);

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TransactionViewHolder holder;
        View convertViewTemp = convertView;

        if(convertViewTemp == null) {
            convertViewTemp = inflater.inflate(R.layout.item_transactions_list, null);

            holder = new TransactionViewHolder();
            holder.titleText =    (TextView) convertViewTemp.findViewById(R.id.txt_transaction_title);
            holder.dateText =     (TextView) convertViewTemp.findViewById(R.id.txt_transaction_date);
            holder.amountText =   (TextView) convertViewTemp.findViewById(R.id.txt_transaction_amount);
            holder.topupLayout =  (FrameLayout) convertViewTemp.findViewById(R.id.fl_transaction_topup);
            holder.currencyNameText = (TextView) convertViewTemp.findViewById(R.id.txt_currency_name);
            holder.currencyImage = (ImageView) convertViewTemp.findViewById(R.id.currency_img);

            // Recycled rows get their holder back from this tag instead of repeating the six
            // lookups.
            convertViewTemp.setTag(holder);
        } else {
            holder = (TransactionViewHolder)convertViewTemp.getTag();
        }

        Transaction transaction = getItem(position);

        //transaction title
        holder.titleText.setText(transaction.optString("TransTitle", ""));

        //transaction date
        String dateValue = transaction.optString("TransDate", "");
        // The raw TransDate text is converted by AppHelper before it is shown.
        holder.dateText.setText(AppHelper.toGmtString(dateValue));

        //transaction currcy name
        holder.currencyNameText.setText(transaction.optString("transcurrencyName", ""));

        //currency icon
        if(AppHelper.getFlagResource(transaction.getCurrencyCode()) != 0) {
            // A resource id of 0 means there is no flag, and in that case the image is not
            // touched, so it keeps whatever drawable it showed before.
            holder.currencyImage.setImageDrawable(ContextCompat.getDrawable(context, AppHelper.getFlagResource(transaction.getCurrencyCode())));
        }

        //transaction amount
        if (transaction.optString("TransValue").contains("+")) {
            // The value is formatted to two decimals after the plus prefix and the currency
            // symbol; for example, 12.5 becomes "+ " followed by the symbol and "12.50".
            holder.amountText.setText("+ " + transaction.getCurrencySymbol() + String.format("%.2f", transaction.getValue()));
            // The colours are set in both branches, so a recycled row always takes the colour of
            // its new transaction.
            holder.amountText.setTextColor(
                    ContextCompat.getColor(context, R.color.transaction_txt_color1));

            holder.titleText.setTextColor(
                    ContextCompat.getColor(context, R.color.transaction_txt_color1));

            holder.dateText.setTextColor(
                    ContextCompat.getColor(context, R.color.transaction_txt_color1));

            holder.currencyNameText.setTextColor(
                    ContextCompat.getColor(context, R.color.transaction_txt_color1));

        } else {
            // Any minus sign from the formatted number is removed so that the prefix is the only
            // sign shown. For example, -7.1 formats as "-7.10" and is shown as "- " followed by
            // the symbol and "7.10".
            holder.amountText.setText("- " + transaction.getCurrencySymbol() + String.format("%.2f", transaction.getValue()).replace("-", ""));
            holder.amountText.setTextColor(
                    ContextCompat.getColor(context, R.color.transaction_txt_color2));

            holder.titleText.setTextColor(
                    ContextCompat.getColor(context, R.color.transaction_txt_color2));

            holder.dateText.setTextColor(
                    ContextCompat.getColor(context, R.color.transaction_txt_color2));

            holder.currencyNameText.setTextColor(
                    ContextCompat.getColor(context, R.color.transaction_txt_color2));

        }

        //zebra stripes
        if(position%2 == 0){
            // Even positions are grey and odd positions white, and the colour is reapplied on
            // every call for reused rows.
            convertViewTemp.setBackgroundColor(ContextCompat.getColor(context, R.color.transaction_bg_grey));
        }else{
            convertViewTemp.setBackgroundColor(ContextCompat.getColor(context, R.color.transaction_bg_white));
        }

        return convertViewTemp;
    }
}
