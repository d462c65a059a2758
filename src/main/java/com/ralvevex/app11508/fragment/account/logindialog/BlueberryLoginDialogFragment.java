/*
 * Blueberry login dialog: uses the dialog_blueberry_fragment_login layout, finds its three
 * progress buttons, shows them, tints them with the brand color and sends each click to the
 * matching base handler.
 */
package com.ralvevex.app11508.fragment.account.logindialog;

import android.view.View;

import com.ralvevex.app11508.R;
import com.ralvevex.app11508.util.ColorButtonHelperKt;
import com.ralvevex.app11508.view.cpb.CircularProgressButton;

public class BlueberryLoginDialogFragment extends BaseLoginDialogFragment {

    /**
     * These fields hide the private ones in the base class of the same name; the base class reads
     * them only through the getters below.
     */
    private CircularProgressButton mLoginButton;
    private CircularProgressButton mSignUpButton;
    private CircularProgressButton mForgotPasswordBtn;

    public static BlueberryLoginDialogFragment newInstance() {
        return new BlueberryLoginDialogFragment();
    }

    @Override
    void initSignInButton(View view) {
        // If any of these ids is missing from the layout, the setVisibility calls below throw.
        mLoginButton = (CircularProgressButton) view.findViewById(R.id.login_button);
        mSignUpButton = (CircularProgressButton) view.findViewById(R.id.sign_up_button);
        mForgotPasswordBtn = (CircularProgressButton) view.findViewById(R.id.forgot_password_button);
        mSignUpButton.setVisibility(View.VISIBLE);
        mLoginButton.setVisibility(View.VISIBLE);
        mForgotPasswordBtn.setVisibility(View.VISIBLE);
        // Colored here because mBaseContract is already set when onCreateDialog calls this method.
        ColorButtonHelperKt.colorizeCircularButtons(mBaseContract.getBrandColor(), mForgotPasswordBtn, mLoginButton, mSignUpButton);
        mSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignUpButtonClicked();
            }
        });
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginButtonClicked();
            }
        });
        mForgotPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotPasswordClicked();
            }
        });
    }

    @Override
    CircularProgressButton getSignInButton() { return mLoginButton; }

    @Override
    CircularProgressButton getSignUpButton() {
        return mSignUpButton;
    }

    @Override
    CircularProgressButton getResetButton() {
        return mForgotPasswordBtn;
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_blueberry_fragment_login;
    }

}
