/*
 * Hosts the step that confirms the order with the server. Attaching the presenter in
 * onActivityCreated starts the request. The presenter answers by opening the order complete
 * dialog, opening a decline dialog, or showing a message. The host context must implement
 * ReloadListener, which the decline dialog reaches through OrderFinalisingListener.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.analytics.ScreenTracker;
import com.fennelin.tmcplus.fragment.applycard.MessageDialogFragment;
import com.fennelin.tmcplus.fragment.applycard.callbacks.ReloadListener;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;

import java.util.HashMap;

import javax.inject.Inject;

public class OrderFinalisingFragment extends BaseDialogFragment implements OrderFinalisingContract.OrderFinalisingView {

    @Inject
    OrderFinalisingContract.OrderFinalisingPresenter<OrderFinalisingContract.OrderFinalisingView> presenter;

    @BindView(R.id.rl_order_processing_parent_layout) RelativeLayout mOrderFinalisingParentLayout;
    ReloadListener reloadListener;

    public static OrderFinalisingFragment newInstance() {
        OrderFinalisingFragment fragment = new OrderFinalisingFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_processing_order, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException at attach time if the host does not implement
        // ReloadListener; OrderFinalisingListener.onRetry reads this field later.
        reloadListener = (ReloadListener)context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getComponent().inject(this);
        // This call also sends the confirm-order request, so it must follow injection.
        presenter.attachView(this);
    }

    @Override
    public void onDetach() {
        presenter.detachView();
        super.onDetach();
    }

    @Override
    public final void showDeclineDialog(String message) {
        // Track Payment Decline event
        HashMap<String, Object> params = new HashMap<>();
        params.put("fre.event.paymentDecline", 1);
        com.analytics.tracking.EventTracker.trackEvent("Payment Decline", params);

        // The dialog gets an OrderFinalisingListener whose onRetry calls
        // reloadListener.onPaymentDeclined on this fragment.
        listener.showFragment(MessageDialogFragment.newInstance(message, R.string.str_ok, R.string.str_cancel, false, false,
                new OrderFinalisingListener(this)));
    }

    @Override
    public final void showOrderComplete(boolean status, int notificationId, String message) {
        listener.showDialog(OrderCompleteFragment.newInstance(status, notificationId, message), false);
    }

    /**
     * INVISIBLE hides the processing layout but keeps its space in the layout.
     */
    private void hideLayout() {
        mOrderFinalisingParentLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Both message overrides hide the layout first and then defer to the base implementation.
     */
    @Override
    public final void showMessage(String errorMessage) {
        hideLayout();
        super.showMessage(errorMessage);
    }

    @Override
    public final void showMessageResId(int messageReference) {
        hideLayout();
        super.showMessageResId(messageReference);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenTracker.trackConfirmingOrderScreen();
    }
}
