/*
 * Pairs a sign-up view that is told of registration success or error with a presenter that
 * registers a user from name, email and password.
 */
package com.ralvevex.app11508.fragment.account.signup;

import com.ralvevex.app11508.base.fragment.BasePresenter;

public interface SignUpContract {

    interface View {

        void onRegisterSuccess();

        void onRegisterError(Integer stringId, String message);

    }

    abstract class Presenter extends BasePresenter {

        abstract void registerUser(String userName, String email, String password);

    }

}
