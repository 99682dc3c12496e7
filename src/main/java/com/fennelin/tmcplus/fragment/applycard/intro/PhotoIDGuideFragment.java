/*
 * Shows the photo-ID guide as the next card-application dialog and passes its continue button to
 * an injected presenter. The presenter calls navigateToReadyWithId, which opens the ID-scan
 * screen. onCreateView inflates and binds the layout, onActivityCreated then injects the presenter
 * and attaches this view, and onDetach detaches it before the base class runs. Each click logs an
 * analytics event ahead of proceed, and each resume logs a screen view.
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
import com.fennelin.tmcplus.fragment.applycard.idscan.ReadyWithIDFragment;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;

import java.util.HashMap;

import javax.inject.Inject;

public class PhotoIDGuideFragment extends BaseDialogFragment implements PhotoIDGuideContract.View2 {

    @Inject
    PhotoIDGuideContract.Presenter<PhotoIDGuideContract.View2> presenter;

    public static PhotoIDGuideFragment newInstance() {
        return new PhotoIDGuideFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injecting first is required; otherwise attachView would be called on a null presenter.
        getComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_photo_id_guide, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDetach() {
        presenter.detachView();
        super.onDetach();
    }

    @OnClick(R.id.btn_continue_to_verification)
    void onContinueToVerificationButtonClicked(View v) {
        HashMap<String, Object> contextMap = new HashMap<>();
        contextMap.put("fre.event.identification", 1);
        com.analytics.tracking.EventTracker.trackEvent("Step 2 - Identification", contextMap);
        presenter.proceed();
    }

    @Override
    public final void navigateToReadyWithId() {
        // The true flag is handed on unchanged to the host listener along with the new dialog.
        listener.showDialog(ReadyWithIDFragment.newInstance(), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenTracker.trackPhotoIdIntroScreen();
    }
}
