/*
 * Reacts to page changes in a card or wallet ViewPager. A pagerType of 2 means the card pager; any
 * other value is treated as the wallet pager. onPageSelected records the page in currentPage and
 * in SessionHolder.counter, updates the arrow views and hands the selected CardInfo or CardWallet
 * to the adapter's listener. onPageScrollStateChanged wraps around at the ends and logs a Flurry
 * event each time scrolling returns to idle.
 */
package com.fennelin.tmcplus.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.fennelin.tmcplus.util2.SessionHolder;
import com.fennelin.tmcplus.data.adapters.TransactionPagerAdapter;
import com.fennelin.tmcplus.data.model.CardInfo;
import com.fennelin.tmcplus.data.model.CardInfo.CardWallet;

public final class CardPageChangeListener implements ViewPager.OnPageChangeListener {

	private ViewPager pager;
	private int currentPage = 0;
	/**
	 * Holds the previous ViewPager scroll state: 0 idle, 1 dragging, 2 settling.
	 */
	private int lastScrollState;
	private View leftArrow;
	private View rightArrow;
	private int cardCount;
	private int pagerType;

	public CardPageChangeListener(int type, ViewPager pager, View leftArrow, View rightArrow, int cardCount) {
		this.pager = pager;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
		this.cardCount = cardCount;
		this.pagerType = type;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public final void onPageScrollStateChanged(int state) {

		// Idle again, unless the previous state was settling
		if (state == 0 && !(this.lastScrollState == 2)) {

			// count is the last page index. Idle right after a drag, with no settle between, means
			// the swipe did not move the page, as when pulling past an edge. For example, with 3
			// pages a failed swipe on page 0 jumps to page 2, and one on page 2 jumps to page 0.
			int count = pager.getAdapter().getCount() - 1;

			// Check if the first item is selected
			if (this.currentPage == 0) {

				// Snap back to the last page
				pager.setCurrentItem(count, false);

			} else	if (this.currentPage == count) {

				// Snap back to the first page
                pager.setCurrentItem(0, false);
            }
        }

		// The state is stored after the wrap check, so the next call compares against this one.
		this.lastScrollState = state;

		// Every return to idle is logged, whether it comes after a settle or after a wrap-around
		// jump.
		switch (state) {
		case 0:

            if (pagerType == 2) {
				com.flurry.android.FlurryAgent.logEvent("Card_Changed_By_Swipe");
			} else {
				com.flurry.android.FlurryAgent.logEvent("Wallet_Changed_By_Swipe");
			}

				break;
		}
	}

	@Override
	public final void onPageSelected(int position) {
		this.currentPage = position;
		// ContactCardsView.buildEmailBody reads this shared counter to choose which card to
		// describe.
		SessionHolder.counter = position;

		pager.setCurrentItem(position);

		// The card pager hides the arrow that points past its first or last card. The wallet pager
		// shows both arrows whenever there is more than one card. A single card hides both.
		if (cardCount == 1) {
			leftArrow.setVisibility(View.INVISIBLE);
			rightArrow.setVisibility(View.INVISIBLE);
		} else {
			if (position == 0 && pagerType == 2) {
				leftArrow.setVisibility(View.INVISIBLE);
				rightArrow.setVisibility(View.VISIBLE);
			} else if (position == this.cardCount - 1 && pagerType == 2) {
				rightArrow.setVisibility(View.INVISIBLE);
				leftArrow.setVisibility(View.VISIBLE);
			} else {
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.VISIBLE);
			}
		}

		// The adapter's fragments list is indexed by page position. Items that are neither
		// CardInfo nor CardWallet reach no listener.
		TransactionPagerAdapter adapter = (TransactionPagerAdapter) pager.getAdapter();
		Object fragment = adapter.fragments.get(position);
		if (fragment instanceof CardInfo) {
			CardInfo cardInfo = (CardInfo) fragment;
			adapter.listener.onCardPageSelected(cardInfo);
		} else if (fragment instanceof CardWallet) {
			CardWallet wallet = (CardWallet) fragment;
			adapter.listener.onWalletPageSelected(wallet);
		}
	}
}
