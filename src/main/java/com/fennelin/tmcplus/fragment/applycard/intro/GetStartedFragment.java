/*
 * Shows the first card-application screen as a dialog and passes its single button press to an
 * injected presenter. The presenter answers by calling navigateToPhotoIdGuide, which opens the
 * photo-ID guide dialog. onCreateView inflates and binds the layout, onActivityCreated then
 * injects the presenter and attaches this view, and onDetach detaches it again. A click logs an
 * analytics event before proceeding, and every resume logs a screen view.
 */
package com.fennelin.tmcplus.fragment.applycard.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.analytics.ScreenTracker;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;

import java.util.HashMap;

import javax.inject.Inject;

public class GetStartedFragment extends BaseDialogFragment implements GetStartedContract.View2 {

    @Inject
    GetStartedContract.Presenter<GetStartedContract.View2> presenter;

    public static GetStartedFragment newInstance() {
        return new GetStartedFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come before attachView, because the presenter field is null until the
        // component fills it.
        getComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_card_get_started, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDetach() {
        presenter.detachView();
        super.onDetach();
    }

    @OnClick(R.id.btn_get_started)
    void onGetStartedClicked(View v) {
        HashMap<String, Object> contextMap = new HashMap<>();
        contextMap.put("fre.event.getStarted", 1);
        com.analytics.tracking.EventTracker.trackEvent("Step 1 - Get started", contextMap);
        presenter.proceed();
    }

    @Override
    public final void navigateToPhotoIdGuide() {
        listener.showDialog(PhotoIDGuideFragment.newInstance(), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenTracker.trackOrderNewCardIntroScreen();
    }
}
