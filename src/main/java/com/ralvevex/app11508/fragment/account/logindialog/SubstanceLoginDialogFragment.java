/*
 * A login dialog variant that uses its own layout and returns null from all three
 * CircularProgressButton getters. Instead, initSignInButton finds three plain Buttons in the
 * layout, shows the login and sign-up buttons, and gives each button a gradient background. It
 * then routes clicks to the base class's sign-up, login and forgot-password handlers.
 */
package com.ralvevex.app11508.fragment.account.logindialog;

import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import com.ralvevex.app11508.R;
import com.ralvevex.app11508.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app11508.view.cpb.CircularProgressButton;

public class SubstanceLoginDialogFragment extends BaseLoginDialogFragment {

    public static SubstanceLoginDialogFragment newInstance() {
        return new SubstanceLoginDialogFragment();
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_substance_fragment_login;
    }

    @Override
    CircularProgressButton getSignUpButton() {
        return null;
    }

    @Override
    CircularProgressButton getSignInButton() {
        return null;
    }

    @Override
    CircularProgressButton getResetButton() {
        return null;
    }

    @Override
    void initSignInButton(android.view.View rootView) {
        // All three ids must exist in dialog_substance_fragment_login. If one is missing,
        // findViewById returns null and the first call on that button throws a
        // NullPointerException.
        Button loginButton = (Button) rootView.findViewById(R.id.login_button);
        Button signUpButton = (Button) rootView.findViewById(R.id.sign_up_button);
        Button forgotPasswordButton = (Button) rootView.findViewById(R.id.forgot_password_button);

        // Only these two buttons are made visible here; the forgot-password button keeps the
        // visibility set in the layout.
        loginButton.setVisibility(android.view.View.VISIBLE);
        signUpButton.setVisibility(android.view.View.VISIBLE);

        setButtonsBackground(loginButton, signUpButton, forgotPasswordButton);

        signUpButton.setOnClickListener(view -> onSignUpButtonClicked());
        loginButton.setOnClickListener(view -> onLoginButtonClicked());
        forgotPasswordButton.setOnClickListener(view -> onForgotPasswordClicked());
    }

    /**
     * Each button gets the result of its own substanceButtonBg call, built from the brand gradient
     * with a top-left to bottom-right orientation. mBaseContract, set by the base class, must be
     * non-null by the time initSignInButton runs.
     */
    private void setButtonsBackground(Button... buttons) {
        for (Button b : buttons) {
            b.setBackground(ButtonStyleFactoryKt.substanceButtonBg(getResources(),
                    mBaseContract.getBrandGradient(), GradientDrawable.Orientation.TL_BR));
        }
    }
}
