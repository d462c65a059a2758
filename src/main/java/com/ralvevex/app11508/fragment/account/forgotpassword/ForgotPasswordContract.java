/*
 * Pairs a presenter that requests a password reset for an email with view callbacks for success or
 * an error code and message.
 */
package com.ralvevex.app11508.fragment.account.forgotpassword;

import com.ralvevex.app11508.base.fragment.BasePresenter;

public interface ForgotPasswordContract {

    abstract class Presenter extends BasePresenter {

        abstract void requestForgotPassword(String email);

    }

    interface View {

        void onForgotRequestSuccess();

        void onForgotRequestError(Integer code, String message);

    }

}
