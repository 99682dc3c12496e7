/*
 * Binds the fragment's three views and the finish button from the inflated root, and undoes this
 * in unbind. The constructor throws when a required id is missing or has the wrong view type.
 * unbind may run only once: it clears target first and throws on a second call.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class OrderCompleteFragment_ViewBinding implements Unbinder {
  private OrderCompleteFragment target;

  /**
   * Kept so that unbind can remove the click listener set on the button.
   */
  private View viewFinishJourney;

  public OrderCompleteFragment_ViewBinding(final OrderCompleteFragment target, View source) {
    this.target = target;

    View view;
    target.mTvAllDoneText = Utils.findRequiredViewAsType(source, R.id.tv_all_done_text, "field 'mTvAllDoneText'", TextView.class);
    target.mTvOrderStatusMessage = Utils.findRequiredViewAsType(source, R.id.tv_order_complete_status_text, "field 'mTvOrderStatusMessage'", TextView.class);
    target.mIvOrderStatusImage = Utils.findRequiredViewAsType(source, R.id.iv_order_status_image, "field 'mIvOrderStatusImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish_journey, "method 'onFinishJourneyBtnClicked'");
    viewFinishJourney = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap does not call
    // finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onFinishJourneyBtnClicked(p0);
      }
    });
  }

  @Override
  public final void unbind() {
    OrderCompleteFragment target = this.target;
    if (target == null)  {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvAllDoneText = null;
    target.mTvOrderStatusMessage = null;
    target.mIvOrderStatusImage = null;

    viewFinishJourney.setOnClickListener(null);
    viewFinishJourney = null;
  }
}
