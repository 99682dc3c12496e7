/*
 * Shows a dialog with one text field for a promo or branch code, chosen by the codeType argument.
 * codeType sets the length limit and the empty-code error text. Submitting hides the keyboard and
 * passes the typed text to the injected presenter. An accepted code goes, together with codeType,
 * to the ValueChangeListener given to newInstance, and the positive button is then disabled.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.fragment.applycard.callbacks.ValueChangeListener;
import com.fennelin.tmcplus.fragment.base.BaseFragment;
import com.fennelin.tmcplus.util.KeyboardUtils;

import javax.inject.Inject;

public class ApplyCodeDialogFragment extends BaseFragment  implements ApplyCodeContract.ApplyCodeView {


    @Inject
    ApplyCodeContract.ApplyCodePresenter<ApplyCodeContract.ApplyCodeView> presenter;


    @BindView(R.id.et_code_edit_text)
    EditText mEtCodeEditText;

    /**
     * Set only in newInstance and not stored in the argument Bundle.
     */
    private ValueChangeListener callback;

    /**
     * Read from the arguments in onCreateDialog; it selects the length limit and error text and is
     * returned with each accepted code.
     */
    private int codeType;


    public static ApplyCodeDialogFragment newInstance(int dialogCodeType,
                                                      String dialogTitle,
                                                      String hintText,
                                                      String positiveBtnText,
                                                      String negativeBtnText,
                                                      ValueChangeListener callback){

        Bundle args = new Bundle();
        args.putInt("codeType", dialogCodeType);
        args.putString("dialogTitle", dialogTitle);
        args.putString("hintText", hintText);
        args.putString("positiveBtnText", positiveBtnText);
        args.putString("negativeBtnText", negativeBtnText);

        ApplyCodeDialogFragment fragment = new ApplyCodeDialogFragment();
        //Adding a listener
        fragment.callback = callback;
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated with a null parent because setView below makes the AlertDialog its
        // container.
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        final View promotion_code = inflater.inflate(R.layout.fragment_dialog_edittext, null);

        // Binding, injection and attachView all happen here, so the presenter is ready before the
        // dialog is shown.
        unbinder = ButterKnife.bind(this, promotion_code);
        getComponent().inject(this);
        presenter.attachView(this);


        Bundle args = getArguments();

        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        codeType = args.getInt("codeType");
        String dialogTitle = args.getString("dialogTitle");
        String hintText = args.getString("hintText");
        String positiveBtnText = args.getString("positiveBtnText");
        String negativeBtnText = args.getString("negativeBtnText");



        mEtCodeEditText.setHint(hintText);
        //Show imeAction done on the keyboard
        mEtCodeEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Promo codes may be 20 characters and branch codes 8; any other codeType gets no length
        // filter.
        if(codeType == AddTopUpFragment.PROMO_CODE_TYPE){
            mEtCodeEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
        }else if(codeType == AddTopUpFragment.BRANCH_CODE_TYPE)
        {
            mEtCodeEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
        }

        // Both buttons get null listeners here; the show listener set below receives this fragment
        // and the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                     .setTitle(dialogTitle)
                                     .setView(promotion_code)
                                     .setPositiveButton(positiveBtnText, null)
                                     .setNegativeButton(negativeBtnText, null)
                                     .create();


        dialog.setOnShowListener(new ApplyCodeDialogShowListener(this, dialog));
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }


    @Override
    public final void showEmptyCodeError() {
        // Any other codeType shows no error.
        if(codeType == AddTopUpFragment.PROMO_CODE_TYPE){
            mEtCodeEditText.setError(getString(R.string.str_error_promo_code_empty));
        }else if( codeType == AddTopUpFragment.BRANCH_CODE_TYPE)
            {
            mEtCodeEditText.setError(getString(R.string.str_error_branch_code_empty));
        }
    }



    final void submitCode() {

        // The keyboard is hidden before the presenter is called, whatever the outcome.
        hideKeyboard();

        String code = mEtCodeEditText.getText().toString();
        // The result comes back through showEmptyCodeError or onCodeAccepted.
        presenter.applyCode(code);
    }

    @Override
    public void onDetach() {
        presenter.detachView();
        super.onDetach();
    }


    /**** Implementations ****/

    @Override
    public final void onCodeAccepted(String code){
        // The accepted code goes to the caller. Submit is then disabled so the same code is not
        // sent twice.
        // A dialog recreated after a rotation has no callback; the code is then not passed on.
        if (callback != null) {
            callback.onValueChanged(code,codeType);
        }
        setSubmitEnabled(false);
    }


    /**
     * Works only once the dialog is shown, because before that AlertDialog.getButton can return
     * null.
     */
    private void setSubmitEnabled(boolean enabled) {
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enabled);
    }

    /**** Listeners ****/


    final void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getContext(), mEtCodeEditText);
    }


    /* Enter button click from keyboard from Promo/Branch Code ***/
    @OnEditorAction(R.id.et_code_edit_text)
    boolean onKeyboardEnterButtonClicked(int actionId) {
        // Done submits and consumes the action; other action ids return false.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitCode();
            return true;
        }
        return false;
    }
}
