/*
 * Shows the terms page from the app's bundled assets in a WebView, with a progress bar and an
 * agree button. Attaching the presenter in onActivityCreated makes it call configureWebView and
 * then loadTerms. This way settings and the client are in place before the page loads. The web
 * view client reports load start and finish back here to show the spinner, then hide it and enable
 * the agree button. An agree click goes to the presenter, which opens the marketing consent
 * dialog.
 */
package com.fennelin.tmcplus.fragment.applycard.acceptance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;
import com.fennelin.tmcplus.util.TermsWebViewClient;

import javax.inject.Inject;

public class TermsConditionsFragment extends BaseDialogFragment implements
        TermsConditionsContract.TermsConditionsView, TermsWebViewClient.TermsWebViewCallback {

    @Inject
    TermsConditionsContract.TermsConditionsPresenter<TermsConditionsContract.TermsConditionsView> presenter;

    @BindView(R.id.wv_terms_and_conditions)
    WebView mWvTermsAndConditions;

    @BindView(R.id.pb_loading_term_n_conditions)
    ProgressBar mPbTermsAndConditionsProgressBar;

    @BindView(R.id.btn_agree_terms_and_conditions)
    Button mBtnAgreeTermsAndConditions;

    public static TermsConditionsFragment newInstance() {
        return new TermsConditionsFragment();
    }

    @OnClick(R.id.btn_agree_terms_and_conditions)
    void onAgreeTermsAndConditionsBtnClicked(View view) {
        presenter.onAgreeClicked();
    }

    @Override
    public final void onPageLoadFinished() {
        // Skips the view updates when the fragment is no longer added to an activity at the time
        // the page finishes.
        if (isAdded()) {
            mBtnAgreeTermsAndConditions.setEnabled(true);
            mPbTermsAndConditionsProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void openMarketingConsent() {
        listener.showDialog(MarketingConsentFragment.newInstance(), true);
    }

    @Override
    public final void onPageLoadStarted() {
        mPbTermsAndConditionsProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inject before attaching, because attachView makes the presenter call configureWebView
        // and loadTerms, which use the web view bound in onCreateView.
        getComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_conditions, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void configureWebView() {
        WebSettings webSettings = mWvTermsAndConditions.getSettings();
        // A wide viewport with overview mode fits the page width to the screen, and pinch zoom
        // works without on-screen zoom buttons.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(false);
        // This fragment receives the client's callbacks, which drive onPageLoadStarted and
        // onPageLoadFinished.
        TermsWebViewClient webViewClient = new TermsWebViewClient(this);
        mWvTermsAndConditions.setWebViewClient(webViewClient);
    }

    @Override
    public final void loadTerms() {
        // Must run after configureWebView so that the terms client is set and receives the start
        // and finish callbacks for this load.
        mWvTermsAndConditions.loadUrl("file:///android_asset/MultiCurrencyAgreement/Terms_And_Conditions.html");
    }

    @Override
    public void onDetach() {
        presenter.detachView();
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.fennelin.tmcplus.analytics.ScreenTracker.trackTermsScreen();
    }
}
