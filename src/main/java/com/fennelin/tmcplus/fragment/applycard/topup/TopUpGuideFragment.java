/*
 * Dialog whose only button sends an analytics event and asks the injected FxRateContract presenter
 * to fetch a rate. When the presenter reports a quote through openAddTopUp, it opens
 * AddTopUpFragment with the amount, total and exchange rate. The presenter is injected and
 * attached in onActivityCreated and detached in onDetach.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.tracking.EventTracker;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.analytics.ScreenTracker;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;

import java.util.HashMap;

import javax.inject.Inject;

public class TopUpGuideFragment extends BaseDialogFragment implements FxRateContract.View {

  @Inject
  FxRateContract.Presenter<FxRateContract.View> presenter;

  public static TopUpGuideFragment newInstance() {
    TopUpGuideFragment fragment = new TopUpGuideFragment();
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_topup_guide, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Injection must come before attachView, because the presenter field is null until then.
    getComponent().inject(this);
    presenter.attachView(this);
  }

  @Override
  public void onDetach() {
    presenter.detachView();
    super.onDetach();
  }

  @OnClick(R.id.btn_continue_to_topup)
  void onContinueToTopUpBtnClicked(View view){

    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("fre.event.initialLoadContinue", 1);
    EventTracker.trackEvent("Step-9- Initial Load Continue", map);

    // After this point, progress, error messages and navigation are driven by the presenter
    // through the view's methods.
    presenter.fetchRate();
  }

  @Override
  public void openAddTopUp(String amount, String total, String exchangeRate) {
    // The three strings pass straight through to the new fragment.
    listener.showDialog(AddTopUpFragment.newInstance(amount, total, exchangeRate), true);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Tracking runs on every resume.
    ScreenTracker.trackInitialLoadIntroScreen();
  }

}
