/*
 * Shows the final order result in a dialog. newInstance stores the outcome in the fragment
 * arguments, and onActivityCreated injects and attaches the presenter and hands those values to
 * showOrderStatus. The presenter then calls one of the show methods, which log analytics and set
 * the icon, headline and message. The finish button goes through the presenter to onFinished,
 * which tells the host listener to end the journey. The presenter is attached before
 * showOrderStatus and detached in onDetach.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.analytics.AppEvents;
import com.fennelin.tmcplus.analytics.ScreenTracker;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;

import java.util.HashMap;

import javax.inject.Inject;

public class OrderCompleteFragment extends BaseDialogFragment implements OrderCompleteContract.OrderCompleteView {
    @Inject
    OrderCompleteContract.OrderCompletePresenter<OrderCompleteContract.OrderCompleteView> presenter;

    @BindView(R.id.tv_order_complete_status_text) TextView mTvOrderStatusMessage;
    @BindView(R.id.tv_all_done_text) TextView mTvAllDoneText;
    @BindView(R.id.iv_order_status_image) ImageView mIvOrderStatusImage;

    /**
     * The argument keys here must match the ones read in onActivityCreated; keeping the values in
     * the arguments bundle lets them survive the system re-creating the fragment.
     */
    public static OrderCompleteFragment newInstance(boolean orderStatus, int orderNotificationId, String orderStatusMessage) {
        OrderCompleteFragment f = new OrderCompleteFragment();

        Bundle args = new Bundle();
        args.putBoolean("orderStatus", orderStatus);
        args.putInt("orderNotificationId", orderNotificationId);
        args.putString("orderStatusMessage", orderStatusMessage);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_complete, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // presenter stays null until this inject call fills it, so attachView and showOrderStatus
        // must come after it.
        getComponent().inject(this);
        presenter.attachView(this);

        // getArguments is not null-checked here, so the fragment has to be built through
        // newInstance.
        Bundle args = getArguments();
        boolean orderStatus = args.getBoolean("orderStatus");
        int orderNotificationId = args.getInt("orderNotificationId");
        String orderStatusMessage = args.getString("orderStatusMessage");

        presenter.showOrderStatus(orderStatus, orderNotificationId, orderStatusMessage);
    }

    @Override
    public void onDetach() {
        presenter.detachView();
        super.onDetach();
    }

    /**
     * The click goes through the presenter rather than straight to the listener, and finish comes
     * back here through onFinished.
     */
    @OnClick(R.id.btn_finish_journey)
    void onFinishJourneyBtnClicked(View view) {
        presenter.finish();
    }

    /**
     * Success branch: it sets the tick icon and the all-done headline, and fires an extra
     * confirmation event; the two failure methods below show the cross icon and differ only in
     * their tracking labels and headline string.
     */
    @Override
    public final void showConfirmed(String orderStatusMessage) {
        ScreenTracker.trackCustomScreen("Order confirmation");

        HashMap<String, Object> params = new HashMap<>();
        params.put("fre.event.paymentConfirmation", 1);
        com.analytics.tracking.EventTracker.trackEvent("Step-14-confirmation", params);

        AppEvents.trackPaymentStatus("Confirmed");

        mIvOrderStatusImage.setImageResource(R.drawable.ic_tick);
        mTvAllDoneText.setText(R.string.str_all_done);
        mTvOrderStatusMessage.setText(orderStatusMessage);
    }

    @Override
    public final void showCardPaymentFailed(String orderStatusMessage) {
        ScreenTracker.trackCustomScreen("Card Payment fail");
        AppEvents.trackPaymentStatus("Failed");

        mIvOrderStatusImage.setImageResource(R.drawable.ic_cross);
        mTvAllDoneText.setText(R.string.str_order_declined);
        mTvOrderStatusMessage.setText(orderStatusMessage);
    }

    @Override
    public final void showPaymentDeclined(String orderStatusMessage) {
        ScreenTracker.trackCustomScreen("Payment declined");
        AppEvents.trackPaymentStatus("Declined");

        mIvOrderStatusImage.setImageResource(R.drawable.ic_cross);
        mTvAllDoneText.setText(R.string.str_payment_declined);
        mTvOrderStatusMessage.setText(orderStatusMessage);
    }

    @Override
    public final void onFinished() {
        listener.finishJourney();
    }
}
