/*
 * Binds the code entry field of ApplyCodeDialogFragment from an inflated view and sends the
 * keyboard's editor actions to the fragment's onKeyboardEnterButtonClicked. unbind clears the
 * field and the listener, and it may run only once.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class ApplyCodeDialogFragment_ViewBinding implements Unbinder {
  private ApplyCodeDialogFragment target;

  private View viewCodeEditText;

  public ApplyCodeDialogFragment_ViewBinding(final ApplyCodeDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.et_code_edit_text, "field 'mEtCodeEditText' and method 'onKeyboardEnterButtonClicked'");
    target.mEtCodeEditText = Utils.castView(view, R.id.et_code_edit_text, "field 'mEtCodeEditText'", EditText.class);
    viewCodeEditText = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the action id is passed on. The handler's boolean tells the TextView whether the
        // action was consumed.
        return target.onKeyboardEnterButtonClicked(actionId);
      }
    });
  }

  @Override
  public final void unbind() {
    ApplyCodeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCodeEditText = null;

    ((TextView) viewCodeEditText).setOnEditorActionListener(null);
    viewCodeEditText = null;
  }
}
