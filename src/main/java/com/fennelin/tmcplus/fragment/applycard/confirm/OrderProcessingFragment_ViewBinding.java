/*
 * Binds the processing parent layout into OrderProcessingFragment and clears it in unbind. A
 * missing id makes binding throw. unbind may run only once, because a second call finds target
 * null and throws IllegalStateException.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class OrderProcessingFragment_ViewBinding implements Unbinder {
  private OrderProcessingFragment target;

  public OrderProcessingFragment_ViewBinding(OrderProcessingFragment target, View source) {
    this.target = target;

    target.mOrderProcessingParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_order_processing_parent_layout, "field 'mOrderProcessingParentLayout'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    OrderProcessingFragment target = this.target;
    if (target == null)  {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mOrderProcessingParentLayout = null;
  }
}
