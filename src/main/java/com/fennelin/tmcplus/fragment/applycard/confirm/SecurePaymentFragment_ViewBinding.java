/*
 * Binds the D3SView and the progress bar into SecurePaymentFragment and nulls both in unbind.
 * Binding throws if either id is missing or the view found has another type.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

import eu.livotov.labs.android.d3s.D3SView;

public class SecurePaymentFragment_ViewBinding implements Unbinder {
  private SecurePaymentFragment target;

  public SecurePaymentFragment_ViewBinding(SecurePaymentFragment target, View source) {
    this.target = target;

    target.mSecurePaymentWebView = Utils.findRequiredViewAsType(source, R.id.wv_secure_payment, "field 'mSecurePaymentWebView'", D3SView.class);
    target.mSecurePaymentProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_secure_payment_progress, "field 'mSecurePaymentProgressBar'", ProgressBar.class);
  }

  @Override
  public final void unbind() {
    SecurePaymentFragment target = this.target;
    if (target == null)  {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first means a second unbind call finds it null and throws
    // IllegalStateException.
    this.target = null;

    target.mSecurePaymentWebView = null;
    target.mSecurePaymentProgressBar = null;
  }
}
