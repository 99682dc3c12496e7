/*
 * Shows the payment processing step. onActivityCreated injects and attaches the presenter. The
 * presenter answers through showDeclined, which opens OrderFinalisingFragment, or showApproval,
 * which opens SecurePaymentFragment with acsUrl and paReq. Otherwise it shows an error message,
 * which first hides the processing layout.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.analytics.ScreenTracker;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;

import javax.inject.Inject;

public class OrderProcessingFragment extends BaseDialogFragment implements OrderProcessingContract.View2 {

    @Inject
    OrderProcessingContract.Presenter<OrderProcessingContract.View2> presenter;

    @BindView(R.id.rl_order_processing_parent_layout) RelativeLayout mOrderProcessingParentLayout;

    public static OrderProcessingFragment newInstance() {
        OrderProcessingFragment fragment = new OrderProcessingFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_processing_order, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // presenter is null until this inject call, so attachView must come after it.
        getComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public void onDetach() {
        presenter.detachView();
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenTracker.trackPaymentProcessingScreen();
    }

    @Override
    public final void showDeclined() {
        listener.showDialog(OrderFinalisingFragment.newInstance(), true);
    }

    @Override
    public final void showApproval(final String acsUrl, final String paReq) {
        // acsUrl and paReq travel in the new fragment's arguments, and that fragment passes them
        // on to its own presenter.
        listener.showDialog(SecurePaymentFragment.newInstance(acsUrl, paReq), true);
    }

    private void hideLayout() {
        mOrderProcessingParentLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The error overrides hide the processing layout with INVISIBLE, which keeps its space, before
     * the base class shows the message.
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
}
