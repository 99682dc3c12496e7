/*
 * Shows switches for email, post, telephone and SMS marketing and, when save is pressed, passes
 * their states to the injected presenter. The presenter stores them and calls back openTopUpGuide
 * to show the next dialog. Views are bound in onCreateView, which Android runs before
 * onActivityCreated, where the presenter is injected and attached. The presenter is detached in
 * onDetach. A screen view is tracked on each resume.
 */
package com.fennelin.tmcplus.fragment.applycard.acceptance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.fragment.applycard.topup.TopUpGuideFragment;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;

import javax.inject.Inject;

public class MarketingConsentFragment extends BaseDialogFragment implements MarketingConsentContract.MarketingConsentView {

    @Inject
    MarketingConsentContract.MarketingConsentPresenter<MarketingConsentContract.MarketingConsentView> presenter;

    @BindView(R.id.switch_email_preference)
    Switch mSwitchForEmailPreference;

    @BindView(R.id.switch_post_preference)
    Switch mSwitchForPostPreference;

    @BindView(R.id.switch_telephone_preference)
    Switch mSwitchForTelephonePreference;

    @BindView(R.id.switch_sms_preference)
    Switch mSwitchForSMSPreference;

    public static MarketingConsentFragment newInstance() {
        return new MarketingConsentFragment();
    }

    /**
     * The switches are read only at click time, so the saved values are whatever the user has set
     * when pressing save; the generated binding delivers this click through a debouncing listener.
     */
    @OnClick(R.id.btn_save_marketing_preferences)
    void onContinueBtnClicked(View view) {
        boolean isConsentEmail = mSwitchForEmailPreference.isChecked();
        boolean isConsentPost = mSwitchForPostPreference.isChecked();
        boolean isConsentTelephone = mSwitchForTelephonePreference.isChecked();
        boolean isConsentSMS = mSwitchForSMSPreference.isChecked();
        presenter.saveMarketingPreferences(isConsentEmail, isConsentPost,
                isConsentTelephone, isConsentSMS);
    }

    @Override
    public final void openTopUpGuide() {
        // Runs from the presenter once all four flags are stored, and hands the top-up guide
        // dialog to the inherited listener.
        listener.showDialog(TopUpGuideFragment.newInstance(), true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come first, because presenter stays null until the component fills it
        // and attachView would fail.
        getComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marketing_consent, container, false);
        // The returned Unbinder is kept in the inherited field; its unbind clears the switch
        // fields and the save button's listener set by the binding.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        // Detaching releases the presenter's hold on this fragment as its view.
        presenter.detachView();
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.fennelin.tmcplus.analytics.ScreenTracker.trackMarketingPreferencesScreen();
    }
}
