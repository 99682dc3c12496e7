/*
 * Shows a dialog list of currencies and routes the user's choices through an injected presenter to
 * the host activity. The lifecycle order matters: onAttach takes the host as a NavigationListener,
 * onCreateView binds the views, and onActivityCreated injects and attaches the presenter and then
 * calls onNext on the host. Item taps and the close button go to the presenter, which answers
 * through showSelectedCurrency or closeCurrencyList. Those two methods hand navigation back to the
 * host.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.analytics.ScreenTracker;
import com.fennelin.tmcplus.data.adapters.AvailableCurrencyAdapter;
import com.fennelin.tmcplus.data.network.response.Currency;
import com.fennelin.tmcplus.fragment.applycard.callbacks.NavigationListener;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;

import java.util.List;

import javax.inject.Inject;

public class AvailableCurrencyFragment extends BaseDialogFragment implements
    AvailableCurrencyAdapter.OnItemClickListener, AvailableCurrencyContract.AvailableCurrencyView {

  @Inject
  AvailableCurrencyContract.AvailableCurrencyPresenter<AvailableCurrencyContract.AvailableCurrencyView>
      presenter;

  @BindView(R.id.rv_available_currencies)
  RecyclerView mRvAvailableCurrencies;
  private NavigationListener navigationListener;

  public static AvailableCurrencyFragment newInstance(Bundle args) {
    AvailableCurrencyFragment fragment = new AvailableCurrencyFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException if the host activity does not implement
    // NavigationListener.
    navigationListener = (NavigationListener) context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_available_currency, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The presenter field is null until inject runs, so injection must come before attachView.
    getComponent().inject(this);
    presenter.attachView(this);
    // The host is told to advance as soon as the presenter is attached, before any currency is
    // chosen.
    navigationListener.onNext();
  }

  @Override
  public void onDetach() {
    // Pairs with attachView in onActivityCreated.
    presenter.detachView();
    super.onDetach();
  }

  @OnClick(R.id.iv_close_button)
  void onCloseBtnClicked(View view) {
    // The close button closes the list through the presenter.
    presenter.onCloseClicked();
  }

  @Override
  public void closeCurrencyList() {
    navigationListener.onBack();
  }

  @Override
  public void onItemClick(int position) {
    // The adapter position reaches the presenter unchanged. The presenter, not the fragment,
    // decides what selection follows.
    presenter.selectCurrency(position);
  }

  @Override
  public void showCurrencies(List<Currency> currencies) {
    // Decorations accumulate: each call adds another divider to the same RecyclerView and replaces
    // its layout manager and adapter.
    DividerItemDecoration itemDecoration = new DividerItemDecoration(mRvAvailableCurrencies.getContext(),
        DividerItemDecoration.VERTICAL);
    Drawable divider = ContextCompat.getDrawable(getActivity(), R.drawable.divider_grey);
    // throws IllegalArgumentException when the drawable is null
    itemDecoration.setDrawable(divider);
    mRvAvailableCurrencies.addItemDecoration(itemDecoration);

    mRvAvailableCurrencies.setLayoutManager(new LinearLayoutManager(getActivity()));
    // The fragment itself is the adapter's click listener, which is how taps reach onItemClick.
    AvailableCurrencyAdapter adapter = new AvailableCurrencyAdapter(currencies, this);
    mRvAvailableCurrencies.setAdapter(adapter);
  }

  @Override
  public void showSelectedCurrency(int position) {
    // The position goes to the host unchanged.
    navigationListener.navigateTo(position);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Tracking runs on every resume, not only on first display.
    ScreenTracker.trackAvailableCurrenciesScreen();
  }
}
