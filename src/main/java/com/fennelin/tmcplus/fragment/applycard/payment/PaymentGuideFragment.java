/*
 * Shows a dialog where the user chooses between typing card details and scanning a card. Each
 * button click logs an analytics event and goes to the injected presenter, which calls back into
 * openCardDetails or openCardScan. The first opens AddPaymentCardFragment through the inherited
 * listener, and the second calls onConfirm on the hosting context. The lifecycle order matters:
 * onAttach captures the host as ConfirmListener, onActivityCreated injects and attaches the
 * presenter, and onDetach detaches it.
 */
package com.fennelin.tmcplus.fragment.applycard.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.analytics.ScreenTracker;
import com.fennelin.tmcplus.fragment.applycard.callbacks.ConfirmListener;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;

import java.util.HashMap;

import javax.inject.Inject;

public class PaymentGuideFragment extends BaseDialogFragment implements PaymentGuideContract.PaymentGuideView {


    public static PaymentGuideFragment newInstance() {
        return new PaymentGuideFragment();
    }

    private ConfirmListener listener7;

    @Inject
    PaymentGuideContract.PaymentGuidePresenter<PaymentGuideContract.PaymentGuideView> presenter;

    @Override
    public final void openCardDetails() {
        // Opens the card form with a null string, two zero ints and true, passed as they stand to
        // AddPaymentCardFragment.newInstance.
        showAddPaymentCard(null, 0, 0, true);
    }
    
    public final void showAddPaymentCard(String d, int t, int m, boolean h) {
        listener.showDialog(AddPaymentCardFragment.newInstance(d, t, m, h), true);
    }

    @Override
    public final void openCardScan() {
        // listener7 is only set in onAttach, so this relies on the fragment being attached.
        listener7.onConfirm();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come before attachView, because presenter stays null until this line
        // runs.
        getComponent().inject(this);
        presenter.attachView(this);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement ConfirmListener, otherwise attaching throws a
        // ClassCastException.
        listener7 = (ConfirmListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_guide, container, false);
        // The returned unbinder is stored in the inherited field so the bindings can be cleared
        // later.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        // Detaching first stops the presenter from calling back into a view that is going away.
        presenter.detachView();
        super.onDetach();
    }

    @OnClick void onEnterCardDetailsBtnClicked(View view) {
        HashMap<String, Object> empty = new HashMap<>();
        // Each click sends this one event key with the value 1.
        empty.put("fre.event.paymentcardDetails", 1);
        com.analytics.tracking.EventTracker.trackEvent("Step-6a - Enter Payment Card Details clicks", empty);

        presenter.onEnterCardDetails();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tracking runs on every resume, so returning to the dialog counts as another screen view.
        ScreenTracker.trackPaymentIntroScreen();
    }

    @OnClick void onTakePaymentCardPhotoBtnClicked(View view) {
        HashMap<String, Object> empty = new HashMap<>();
        empty.put("fre.event.scanCard", 1);
        com.analytics.tracking.EventTracker.trackEvent("Step-6b- Scan Payment Card clicks", empty);

        presenter.onScanCard();
    }
}
