/*
 * Binds the processing parent layout into OrderFinalisingFragment and clears it in unbind. Binding
 * throws if the id is missing from the inflated view.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class OrderFinalisingFragment_ViewBinding implements Unbinder {
  private OrderFinalisingFragment target;

  public OrderFinalisingFragment_ViewBinding(OrderFinalisingFragment target, View source) {
    this.target = target;

    target.mOrderFinalisingParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_order_processing_parent_layout, "field 'mOrderFinalisingParentLayout'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    OrderFinalisingFragment target = this.target;
    if (target == null)  {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the field, so a second unbind finds it null and throws
    // IllegalStateException.
    this.target = null;

    target.mOrderFinalisingParentLayout = null;
  }
}
