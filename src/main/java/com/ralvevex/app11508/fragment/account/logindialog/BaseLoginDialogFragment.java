/*
 * Drives a login dialog whose ViewFlipper switches between sign-up, login and forgot-password
 * pages, with a horizontal list of social login types underneath. onCreateDialog inflates the
 * subclass layout, binds the views, builds a validator chain for each form and a presenter, then
 * wraps everything in an untitled AlertDialog. Button clicks validate a form, start the button's
 * progress animation and hand the field values to the presenter; the presenter answers through the
 * LoginDialogContact.View callbacks. Those callbacks set the button state and queue toasts, page
 * changes and dialog cancellation on a PendingUIExecutor. Leaving for a social login or after
 * completion replaces the activity's R.id.container fragment.
 */
package com.ralvevex.app11508.fragment.account.logindialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app11508.R;
import com.ralvevex.app11508.activity.base.BaseContract;
import com.ralvevex.app11508.base.fragment.BasePresenter;
import com.ralvevex.app11508.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app11508.model.about.TermsOfUse;
import com.ralvevex.app11508.model.eventbus.login.LogInEvent;
import com.ralvevex.app11508.model.network.LoginTypeModel;
import com.ralvevex.app11508.recycler.adapter.login.LoginTypesAdapter;
import com.ralvevex.app11508.util.PendingUIExecutor;
import com.ralvevex.app11508.util.PrivacyPolicyHelperKt;
import com.ralvevex.app11508.util.TextMandatoryUtilsKt;
import com.ralvevex.app11508.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app11508.util.extension.android.ActivityKt;
import com.ralvevex.app11508.util.toast.ShowToastHelperKt;
import com.ralvevex.app11508.util.toast.ToastType;
import com.ralvevex.app11508.util.validation.BaseValidator;
import com.ralvevex.app11508.util.validation.ConfirmPasswordValidator;
import com.ralvevex.app11508.util.validation.EmailValidator;
import com.ralvevex.app11508.util.validation.PasswordValidator;
import com.ralvevex.app11508.util.validation.ValidationHelper;
import com.ralvevex.app11508.view.AnimatedDialogFragment;
import com.ralvevex.app11508.view.cpb.CircularProgressButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Subclasses supply the layout and the three progress buttons; the base class does everything
 * else.
 */
public abstract class BaseLoginDialogFragment extends AnimatedDialogFragment implements LoginDialogContact.View {

    /**
     * Set in onAttach and read throughout onCreateDialog for brand color, app config, the
     * presenter and the feed template.
     */
    protected BaseContract mBaseContract;

    public static final String TAG = BaseLoginDialogFragment.class.getSimpleName();

    /**
     * Indexes passed to ViewFlipper.setDisplayedChild, so they must match the order of the
     * flipper's children in the subclass layout.
     */
    public static final int SIGN_UP_CHILD = 0;
    public static final int LOGIN_CHILD = 1;
    public static final int FORGOT_PASSWORD_CHILD = 2;

    private EditText mEmailEdit;
    private EditText mPasswordEdit;
    private EditText mSignUpEmailEdit;
    private EditText mSignUpPasswordEdit;
    private EditText mConfirmPasswordEt;
    private TextInputEditText mForgotPasswordEt;

    private TextInputLayout mEmailLayout;
    private TextInputLayout mPasswordLayout;
    private TextInputLayout mSignUpEmailLayout;
    private TextInputLayout mSignUpPasswordLayout;
    private TextInputLayout mConfirmPasswordLayout;
    private TextInputLayout mForgotPasswordLayout;

    private ViewFlipper mViewFlipper;
    private TextView mTitleTv;
    private TextView mTermsTv;
    private TextView mLoginOrText;
    private TextView mGoToSignUpTvPrefix;
    private TextView mGoToSignUpTvSuffix;
    private TextView mGoToSignInPrefixTv;
    private TextView mGoToSignInSuffixTv;
    private TextView mForgotToSignInSuffixTv;
    private LinearLayout goToSignUpBtn;
    private LinearLayout goToSignInBtn;
    private RecyclerView rvSocialLogin;

    private CircularProgressButton mLoginButton;
    private CircularProgressButton mSignUpButton;
    private CircularProgressButton mForgotPasswordBtn;

    /**
     * Kept so that goToFragment and the deferred callbacks can cancel the same dialog that
     * onCreateDialog returned.
     */
    private AlertDialog mAlertDialog;

    /**
     * Each helper is a ValidationHelper chain; isValid decides whether the matching button click
     * may go on to the presenter.
     */
    private BaseValidator mLoginValidationHelper;
    private BaseValidator mSignUpValidationHelper;
    private BaseValidator mEmailValidationHelper;
    private LoginDialogContact.Presenter mPresenter;

    /**
     * Every presenter callback below routes its UI work through this one executor via runPending.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);

    private FragmentManager mFragmentManager;
    private Fragment mCurrentFragment;

    private LoginTypesAdapter loginTypesAdapter;

    /**
     * Fails early through castActivity if the host activity is not a BaseContract, since the
     * dialog cannot be built without it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mBaseContract = ActivityKt.castActivity(activity, BaseContract.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflating with a null parent is fine here because the view is handed to the AlertDialog
        // builder, not attached directly.
        View rootView = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);
        initViews(rootView);
        // Created after initViews because the presenter may call back into view methods that touch
        // the bound widgets.
        mPresenter = new LoginDialogFragmentPresenter(this, mBaseContract);
        // The login chain checks the email format and then the password on the login page's
        // fields.
        mLoginValidationHelper = new ValidationHelper().add(new EmailValidator(mEmailEdit, mEmailLayout))
                                                       .add(new PasswordValidator(mPasswordEdit, mPasswordLayout));
        // The sign-up chain adds a confirm check that compares the confirm field against the
        // sign-up password field.
        mSignUpValidationHelper =  new ValidationHelper().add(new EmailValidator(mSignUpEmailEdit, mSignUpEmailLayout))
                                                         .add(new PasswordValidator(mSignUpPasswordEdit, mSignUpPasswordLayout))
                                                         .add(new ConfirmPasswordValidator(mConfirmPasswordLayout, mSignUpPasswordEdit, mConfirmPasswordEt));
        // The forgot-password page has only an email field, so its chain has a single validator.
        mEmailValidationHelper = new ValidationHelper().add(new EmailValidator(mForgotPasswordEt, mForgotPasswordLayout));
        // This records whatever sits in the menu container when the dialog is built.
        // backToPreviousFragment puts it back.
        mFragmentManager = getFragmentManager();
        mCurrentFragment = mFragmentManager.findFragmentById(R.id.container);
        // Needs the views from initViews and mBaseContract for the brand color.
        initGoToSingInUpBtn();
        // Must run before the get*Button calls below, because the subclass only fills its button
        // fields here.
        initSignInButton(rootView);
        initRecycler();
        // The answer arrives in onGetLoginTypesSuccess or onGetLoginTypesError, so initRecycler
        // must already have created the adapter.
        mPresenter.requestLoginTypes();
        TextMandatoryUtilsKt.showInputsLayoutAsMandatory(mForgotPasswordLayout, mEmailLayout,
                mSignUpEmailLayout, mPasswordLayout, mSignUpPasswordLayout, mConfirmPasswordLayout);
        // These may be null if a subclass returns none; every later use of the three buttons
        // checks for null.
        mForgotPasswordBtn = getResetButton();
        mSignUpButton = getSignUpButton();
        mLoginButton = getSignInButton();
        initTermsText();
        setupViewFlipper();
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setView(rootView);
        mAlertDialog = alert.create();
        // requestFeature must be called before the dialog's content is added, so it goes right
        // after create and before the dialog is shown.
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mAlertDialog;
    }

    /**
     * Subclass hook that finds the buttons in the inflated view and wires their clicks to the
     * on*Clicked methods.
     */
    abstract void initSignInButton(View view);

    abstract CircularProgressButton getSignInButton();

    abstract CircularProgressButton getSignUpButton();

    abstract CircularProgressButton getResetButton();

    /**
     * Layout that must contain every view id looked up in initViews.
     */
    @LayoutRes
    abstract int getLayoutResId();

    /**
     * Binds every widget and sets the four page-switch listeners; each switch sets the flipper
     * child together with the matching title text.
     */
    private void initViews(View rootView) {
        mViewFlipper = (ViewFlipper) rootView.findViewById(R.id.dialog_login_view_flipper);

        mTitleTv = (TextView) rootView.findViewById(R.id.popup_title_tv);
        mEmailLayout = (TextInputLayout) rootView.findViewById(R.id.email_layout);
        mEmailEdit = (EditText) rootView.findViewById(R.id.email_edit);
        mPasswordLayout = (TextInputLayout) rootView.findViewById(R.id.password_layout);
        mPasswordEdit = (EditText) rootView.findViewById(R.id.password_edit);
        mLoginOrText = (TextView) rootView.findViewById(R.id.login_or_text);
        goToSignUpBtn = (LinearLayout) rootView.findViewById(R.id.go_to_sign_up_btn);
        mGoToSignUpTvPrefix = (TextView) rootView.findViewById(R.id.tv_go_to_sign_up_prefix);
        mGoToSignUpTvSuffix = (TextView) rootView.findViewById(R.id.tv_go_to_sign_up_suffix);
        rvSocialLogin = (RecyclerView) rootView.findViewById(R.id.rv_login_types);

        mSignUpEmailLayout = (TextInputLayout) rootView.findViewById(R.id.sign_up_email_layout);
        mSignUpEmailEdit = (EditText) rootView.findViewById(R.id.sign_up_email_edit);
        mSignUpPasswordLayout = (TextInputLayout) rootView.findViewById(R.id.sign_up_password_layout);
        mSignUpPasswordEdit = (EditText) rootView.findViewById(R.id.sign_up_password_edit);
        mConfirmPasswordLayout = (TextInputLayout) rootView.findViewById(R.id.confirm_password_layout);
        mConfirmPasswordEt = (EditText) rootView.findViewById(R.id.confirm_password_edit);

        mTermsTv = (TextView) rootView.findViewById(R.id.terms_tv);
        goToSignInBtn = (LinearLayout) rootView.findViewById(R.id.go_to_sign_in_btn);
        mGoToSignInPrefixTv = (TextView) rootView.findViewById(R.id.tv_go_to_sign_in_prefix);
        mGoToSignInSuffixTv = (TextView) rootView.findViewById(R.id.tv_go_to_sign_in_suffix);

        mForgotPasswordLayout = (TextInputLayout) rootView.findViewById(R.id.forgot_email_layout);
        mForgotPasswordEt = (TextInputEditText) rootView.findViewById(R.id.forgot_email_edit);
        mForgotToSignInSuffixTv = (TextView) rootView.findViewById(R.id.go_to_sign_in_dialog_suffix_tv);

        // Two different controls lead back to the login page: this one on the forgot-password page
        // and goToSignInBtn on the sign-up page.
        rootView.findViewById(R.id.go_to_sign_in_btn_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
            }
        });

        // dismiss also triggers onDismiss, which hides the keyboard.
        rootView.findViewById(R.id.close_login_dialog_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rootView.findViewById(R.id.forgot_password_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(FORGOT_PASSWORD_CHILD);
                mTitleTv.setText(mTitleTv.getContext().getString(R.string.FORGOT_PASSWORD));
            }
        });

        goToSignInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
            }
        });

        goToSignUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(SIGN_UP_CHILD);
                mTitleTv.setText(R.string.SIGNUP_DIALOG_TITLE);
            }
        });
    }

    private void initRecycler() {
        // The adapter calls socialClickHandler with the tapped LoginTypeModel; the list scrolls
        // sideways and does not take part in nested scrolling.
        loginTypesAdapter = new LoginTypesAdapter(mBaseContract, this::socialClickHandler);
        rvSocialLogin.setHasFixedSize(true);
        rvSocialLogin.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvSocialLogin.setAdapter(loginTypesAdapter);
        rvSocialLogin.setNestedScrollingEnabled(false);
    }

    /**
     * Returns Unit only because the adapter's click callback expects a Kotlin function returning
     * Unit.
     */
    private Unit socialClickHandler(final LoginTypeModel loginTypeModel) {
        // Inactive providers are still listed but only show a coming-soon toast.
        if (loginTypeModel.isActive()) {
            WebSocialLoginFragment loginFragment = WebSocialLoginFragment.Companion.newInstance(this);
            setToolbarTitle(R.string.SIGN_IN);
            // goToFragment cancels this dialog before it replaces the menu container.
            goToFragment(loginFragment);
            // Runs after the fragment transaction is committed, passing the chosen provider to the
            // new fragment.
            loginFragment.loadSocialLogin(loginTypeModel.getProvider());
        } else {
            ShowToastHelperKt.showToast(getContext(), R.string.COMING_SOON, ToastType.INFO);
        }

        return Unit.INSTANCE;
    }

    /**
     * Makes both page-switch controls visible and colors the tappable suffix texts with the brand
     * color from mBaseContract.
     */
    private void initGoToSingInUpBtn() {
        goToSignInBtn.setVisibility(View.VISIBLE);
        goToSignUpBtn.setVisibility(View.VISIBLE);
        mTermsTv.setText(mTermsTv.getContext().getString(R.string.SUBMIT_AGREE));
        mGoToSignInPrefixTv.setText(mGoToSignInPrefixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX));
        mGoToSignInSuffixTv.setText(mGoToSignInSuffixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX));
        mGoToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());
        mGoToSignUpTvPrefix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_PREFIX));
        mGoToSignUpTvSuffix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX));
        mGoToSignUpTvSuffix.setTextColor(mBaseContract.getBrandColor());
        mForgotToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());
    }

    /**
     * Reads the terms from the app config storage and turns mTermsTv into a privacy spannable in
     * the business-terms color.
     */
    private void initTermsText() {
        final TermsOfUse termsOfUse = mBaseContract.getAppConfigStorage().getTermsOfUse();
        PrivacyPolicyHelperKt.setPrivacySpannable(mTermsTv, getActivity().getSupportFragmentManager(),
                ContextCompat.getColor(getContext(), R.color.text_business_terms), termsOfUse.getFileName(), termsOfUse.getText(), null);
    }

    /**
     * Only an in-animation is set, so a page change fades the new page in while the old one
     * disappears at once.
     */
    private void setupViewFlipper() {
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
    }

    /**
     * Invalid input stops here, so the button never starts its progress and the presenter is not
     * called.
     */
    public void onLoginButtonClicked() {
        if (mLoginValidationHelper.isValid()) {
            if (mLoginButton != null) {
                mLoginButton.setProgressStart();
            }
            login();
        }
    }

    /**
     * Same pattern as login: validate, start the progress animation, then read the fields and send
     * them.
     */
    public void onSignUpButtonClicked() {
        if (mSignUpValidationHelper.isValid()) {
            if (mSignUpButton != null) {
                mSignUpButton.setProgressStart();
            }
            registerUser();
        }
    }

    public void onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked");
        if (mEmailValidationHelper.isValid()) {
            if (mForgotPasswordBtn != null) {
                mForgotPasswordBtn.setProgressStart();
            }
            // The email is read only after validation, so the presenter always gets a value that
            // passed the email check.
            String email = mForgotPasswordEt.getText().toString();
            mPresenter.requestForgotPassword(email);
        }
    }

    /**
     * Hides the keyboard and clears focus before the request so the fields stop editing while it
     * is in flight.
     */
    private void registerUser() {
        ActivityKt.hideKeyboard(getActivity());
        String email = mSignUpEmailEdit.getText().toString();
        String password = mSignUpPasswordEdit.getText().toString();
        mSignUpEmailEdit.clearFocus();
        mSignUpPasswordEdit.clearFocus();
        // The device id from getDeviceId travels with the email and password to the presenter's
        // registerUser.
        String deviceId = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());
        mPresenter.registerUser(email, password, deviceId);
    }

    /**
     * Hides the keyboard and sets the activity title, which is used before switching to a social
     * login fragment.
     */
    private void setToolbarTitle(@StringRes int stringResId) {
        ActivityKt.hideKeyboard(getActivity());
        getActivity().setTitle(stringResId);
    }

    private void login() {
        ActivityKt.hideKeyboard(getActivity());
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        mEmailEdit.clearFocus();
        mPasswordEdit.clearFocus();
        mPresenter.requestLogin(email, password);
    }

    /**
     * Cancels the dialog before the replace so it is gone before the new container fragment
     * appears; commit is asynchronous.
     */
    private void goToFragment(Fragment fragment) {
        mAlertDialog.cancel();
        mFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, fragment.getTag())
                .commit();
    }

    @Override
    public void onLoginSuccess() {
        // Success is shown only when both buttons exist; either way the pending block still runs.
        if (mLoginButton != null && mSignUpButton != null) {
            mLoginButton.setProgressSuccess();
            mSignUpButton.setProgressSuccess();
        }
        // Cancels the dialog and then posts a LogInEvent on the default EventBus so other
        // listeners learn of the login.
        mAfterMorphingExecutor.runPending(() -> {
            mAlertDialog.cancel();
            EventBus.getDefault().post(new LogInEvent());
            return Unit.INSTANCE;
        });
    }

    /**
     * Unlike success, the error state of both buttons is set inside the pending block, together
     * with the toast.
     */
    @Override
    public void onLoginError(@StringRes final Integer errorResId, final String errorMsg) {
        mAfterMorphingExecutor.runPending(() -> {
            if (mLoginButton != null && mSignUpButton != null) {
                mLoginButton.setProgressError();
                mSignUpButton.setProgressError();
            }
            ShowToastHelperKt.showErrorToast(getContext(), errorResId, errorMsg);
            return Unit.INSTANCE;
        });
    }

    /**
     * The success state is set at once; the toast and the return to the login page with its title
     * follow through the executor.
     */
    @Override
    public void onForgotRequestSuccess() {
        if (mForgotPasswordBtn != null) {
            mForgotPasswordBtn.setProgressSuccess();
        }
        mAfterMorphingExecutor.runPending(() -> {
            ShowToastHelperKt.showToast(getContext(), R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS);
            mViewFlipper.setDisplayedChild(LOGIN_CHILD);
            mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onForgotRequestError(final Integer errorResId, final String errorMsg) {
        mAfterMorphingExecutor.runPending(() -> {
            if (mForgotPasswordBtn != null) {
                mForgotPasswordBtn.setProgressError();
            }
            ShowToastHelperKt.showErrorToast(getContext(), errorResId, errorMsg);
            return Unit.INSTANCE;
        });
    }

    /**
     * Queues a dialog cancel and then, right away, restores the container fragment; goToFragment
     * also cancels the dialog at that moment.
     */
    @Override
    public void onLoginCompleted() {
        mAfterMorphingExecutor.runPending(() -> {
            mAlertDialog.cancel();
            return Unit.INSTANCE;
        });
        backToPreviousFragment();

    }

    /**
     * Hides the keyboard first, while getActivity still refers to the host.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ActivityKt.hideKeyboard(getActivity());
        super.onDismiss(dialog);
    }

    private void backToPreviousFragment() {
        // mCurrentFragment is null when the menu container was empty at creation. In that case the
        // feed fragment is shown.
        if (mCurrentFragment != null) {
            goToFragment(mCurrentFragment);
        } else {
            goToFragment(mBaseContract.getFeedTemplate().createFeedFragment());
        }
    }

    /**
     * Returns null until onCreateDialog has run, because the presenter is created there.
     */
    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Appends the received types to the adapter, which holds whatever earlier calls added.
     */
    @Override
    public void onGetLoginTypesSuccess(List<LoginTypeModel> loginTypes) {
        Timber.d(": LoginTypes = %s", loginTypes);
        loginTypesAdapter.addAll(loginTypes);
    }

    /**
     * A failed load leaves the social list empty and shows the error as a toast.
     */
    @Override
    public void onGetLoginTypesError(Integer errorResId, String errorMsg) {
        Timber.e(": onGetLoginTypesError");
        ShowToastHelperKt.showErrorToast(getContext(), errorResId, errorMsg);
    }
}
