package com.fennelin.tmcplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.activity.base.BaseActivity;
import com.fennelin.tmcplus.data.adapters.TransactionListAdapter;
import com.fennelin.tmcplus.data.model.Transaction;
import com.fennelin.tmcplus.data.model.TransactionList;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * A card's transactions, newest as the server lists them. It takes the server's transaction data
 * (Grapple.key.trans_data) and gives back the passcode-checked flag it was started with.
 */
public class CardTransactionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_transactions);
        setTitle(R.string.str_transactions);
        boolean passcodeChecked = getIntent().getBooleanExtra("EXTRA_IS_PASSCODE_CHECKED", false);
        setResult(RESULT_OK, new Intent().putExtra("EXTRA_IS_PASSCODE_CHECKED", passcodeChecked));

        ArrayList<Transaction> transactions = new ArrayList<Transaction>();
        try {
            transactions = new TransactionList(getIntent().getStringExtra("Grapple.key.trans_data")).getTransactions();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListView list = (ListView) findViewById(R.id.list_transactions);
        list.setEmptyView(findViewById(R.id.txt_no_transactions));
        list.setAdapter(new TransactionListAdapter(this, transactions));
    }
}
