/*
 * Feeds a view pager from a list that can mix CardInfo and CardWallet entries, building a card
 * page or a wallet page from each entry's toString text. Callers fill the list by setting the
 * public fragments field, and while it is null the pager has no pages. Because getItemPosition
 * always returns POSITION_NONE, every notifyDataSetChanged makes the pager drop its pages and
 * rebuild them from the current list.
 */
package com.fennelin.tmcplus.data.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fennelin.tmcplus.data.model.CardInfo;
import com.fennelin.tmcplus.data.model.CardInfo.CardWallet;
import com.fennelin.tmcplus.fragment.MultiCurrencyWalletFragment;
import com.fennelin.tmcplus.fragment.MyCardPagerFragment;

import java.util.ArrayList;

public final class TransactionPagerAdapter<T> extends FragmentStatePagerAdapter {
    /**
     * Updated by getItem to the position it was last asked for.
     */
    private int position;
    /**
     * Holds the callbacks for wallet and card page selection; the field is public so other code
     * can reach it.
     */
    public OnTransactionClickListener listener;
    public ArrayList<T> fragments;

    public interface OnTransactionClickListener {
        public void onWalletPageSelected(CardWallet cardWallet);

        public void onCardPageSelected(CardInfo cardInfo);
    }

    public TransactionPagerAdapter(FragmentManager fm, OnTransactionClickListener listeners) {
        super(fm);

        listener = listeners;
    }

    // Returns the page fragment for the given position
    @Override
    public Fragment getItem(int position) {
        this.position = position;

        // Display the fragment according to the currently selected entry
        T fragment = fragments.get(position);

        if (fragment instanceof CardInfo) {
            CardInfo cardInfo = (CardInfo)fragment;
            // The card page receives the entry's toString text as its only argument.
            return MyCardPagerFragment.newInstance(cardInfo.toString());
        }
        if (fragment instanceof CardWallet) {
            CardWallet cardWallet = (CardWallet)fragment;
            return MultiCurrencyWalletFragment.newInstance(cardWallet.toString());
        }
        // An entry that is neither a CardInfo nor a CardWallet gives a null page.
        return null;
    }


    // Page count
    @Override
    public int getCount() {
        if(fragments == null) {
            return 0;
        } else {
            return fragments.size();
        }
    }

    // Item position: POSITION_NONE, so pages are always recreated
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
