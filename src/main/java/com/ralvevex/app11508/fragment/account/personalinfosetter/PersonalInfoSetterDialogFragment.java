/*
 * Shows a dialog that asks only for the account details that are still empty, and hands the
 * entered values to a PersonalInfoSetterPresenter when Done is tapped. The activity is cast to
 * MenuController in onAttach and supplies the brand color, the stored account and the presenter's
 * collaborator, so onCreateDialog depends on onAttach having run first. The presenter answers
 * through the View methods: the field-error methods mark an input and focus it, and
 * onChangeContactInfoSuccess closes the dialog and posts a FinalizePurchaseEvent.
 */
package com.ralvevex.app11508.fragment.account.personalinfosetter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app11508.R;
import com.ralvevex.app11508.activity.menu.MenuController;
import com.ralvevex.app11508.base.fragment.BasePresenter;
import com.ralvevex.app11508.model.account.acountmodel.Account;
import com.ralvevex.app11508.model.eventbus.shop.FinalizePurchaseEvent;
import com.ralvevex.app11508.util.Utils;
import com.ralvevex.app11508.util.extension.android.ActivityKt;
import com.ralvevex.app11508.util.extension.android.EditTextKt;
import com.ralvevex.app11508.util.toast.ShowToastHelperKt;
import com.ralvevex.app11508.view.AnimatedDialogFragment;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PersonalInfoSetterDialogFragment extends AnimatedDialogFragment implements PersonalInfoSetterContract.View {

    public static final String TAG = "PersonalInfoSetterDialogFragment";

    /**
     * Set in onAttach and read throughout onCreateDialog; it is null before attach.
     */
    private MenuController mMenuController;
    private PersonalInfoSetterContract.Presenter mPresenter;

    private TextView mCancelView;
    private TextView mDoneView;

    private View mUserNameBlock;
    private View mFirstNameInput;
    private EditText mFirstNameEdit;
    private View mLastNameInput;
    private EditText mLastNameEdit;

    private View mPhoneBlock;
    private EditText mPhoneEdit;

    private View mEmailBlock;
    private EditText mEmailEdit;

    public static PersonalInfoSetterDialogFragment newInstance() {
        PersonalInfoSetterDialogFragment fragment = new PersonalInfoSetterDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Timber.d("onCreateDialog");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the AlertDialog builder takes the view through
        // setView.
        View view = inflater.inflate(R.layout.fragment_personal_info_setter, null);

        mCancelView = (TextView) view.findViewById(R.id.cancel);
        mDoneView = (TextView) view.findViewById(R.id.done);

        mUserNameBlock = view.findViewById(R.id.user_name_block);
        mFirstNameInput = view.findViewById(R.id.first_name_input);
        mFirstNameEdit = (EditText) view.findViewById(R.id.first_name_edit);
        mLastNameInput = view.findViewById(R.id.last_name_input);
        mLastNameEdit = (EditText) view.findViewById(R.id.last_name_edit);

        mEmailBlock = view.findViewById(R.id.email_block);
        mEmailEdit = (EditText) view.findViewById(R.id.email_edit);

        mPhoneBlock = view.findViewById(R.id.phone_block);
        mPhoneEdit = (EditText) view.findViewById(R.id.phone_edit);

        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("onCancelClicked");
                closeDialog();
            }
        });
        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("onDoneClicked");
                // Names are passed trimmed and phone and email as typed. mPresenter is read at
                // click time, so assigning it below the listeners is enough.
                mPresenter.attemptSetInfo(firstName(), lastName(), phoneNumber(), email());
            }
        });
        mPresenter = new PersonalInfoSetterPresenter(this, mMenuController);

        int brandColor = mMenuController.getBrandColor();
        mCancelView.setTextColor(brandColor);
        mDoneView.setTextColor(brandColor);

        // A block is shown only when its stored value is null or empty. The name block appears if
        // either name is missing: a first name "Ann" with an empty last name shows both name
        // inputs.
        Account currentAccount = mMenuController.getAccountManager().restoreAccount();
        boolean isUserNameVisible = Utils.isEmptyOrNullString(currentAccount.getFirstName())
                || Utils.isEmptyOrNullString(currentAccount.getLastName());
        boolean isPhoneVisible = Utils.isEmptyOrNullString(currentAccount.getPhoneNumber());
        boolean isEmailVisible = Utils.isEmptyOrNullString(currentAccount.getEmail());

        setViewVisibility(mUserNameBlock, isUserNameVisible);
        setViewVisibility(mPhoneBlock, isPhoneVisible);
        setViewVisibility(mEmailBlock, isEmailVisible);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        // Must be requested before the dialog is shown, because a window refuses new features once
        // its content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    /**
     * Returns null if called before onCreateDialog has created the presenter.
     */
    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void setViewVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private String firstName() {
        return EditTextKt.trimmedText(mFirstNameEdit);
    }

    private String lastName() {
        return EditTextKt.trimmedText(mLastNameEdit);
    }

    /**
     * Unlike the name getters, phone and email are not trimmed, so surrounding spaces reach the
     * presenter's validation.
     */
    private String phoneNumber() {
        return mPhoneEdit.getText().toString();
    }

    private String email() {
        return mEmailEdit.getText().toString();
    }

    @Override
    public void closeDialog() {
        Timber.d("closeDialog");
        getDialog().dismiss();
    }

    @Override
    public void showFirstNameInvalid() {
        showEditTextError(mFirstNameEdit, R.string.WRONG_FIRST_NAME_VALIDATION);
    }

    @Override
    public void showLastNameInvalid() {
        showEditTextError(mLastNameEdit, R.string.WRONG_LAST_NAME_VALIDATION);
    }

    @Override
    public void showPhoneInvalid() {
        showEditTextError(mPhoneEdit, R.string.WRONG_PHONE_NUMBER_VALIDATION);
    }

    @Override
    public void showEmailInvalid() {
        showEditTextError(mEmailEdit, R.string.WRONG_EMAIL_VALIDATION);
    }

    @Override
    public boolean isContactInfoEnabled() {
        // True only when all three blocks are enabled. Visibility is not checked, so a block
        // hidden with GONE still counts if it is enabled.
        return mUserNameBlock.isEnabled() && mPhoneBlock.isEnabled() && mEmailBlock.isEnabled();
    }

    @Override
    public boolean isUserNameVisible() {
        return isViewVisible(mUserNameBlock);
    }

    @Override
    public boolean isPhoneVisible() {
        return isViewVisible(mPhoneBlock);
    }

    @Override
    public boolean isEmailVisible() {
        return isViewVisible(mEmailBlock);
    }

    /**
     * Sets the inline error text from the resource and moves focus to the field; when several
     * fields are flagged in turn, focus ends on the last one.
     */
    private void showEditTextError(EditText editText, @StringRes int messageId) {
        editText.setError(getResources().getString(messageId));
        editText.requestFocus();
    }

    /**
     * Closes the dialog, then posts FinalizePurchaseEvent on the default EventBus to notify its
     * subscribers that the contact change succeeded.
     */
    @Override
    public void onChangeContactInfoSuccess() {
        closeDialog();
        EventBus.getDefault().post(new FinalizePurchaseEvent());
    }

    @Override
    public void showErrorMessage(@StringRes Integer messageId, String message) {
        // messageId is boxed and may be null; both values go to the toast helper, which picks what
        // to show.
        ShowToastHelperKt.showErrorToast(getActivity(), messageId, message);
    }
}
