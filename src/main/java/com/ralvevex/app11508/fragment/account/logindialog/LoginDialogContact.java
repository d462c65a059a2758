/*
 * Declares the contract between the login dialog's view and its presenter. The presenter takes
 * registration, login, login-type and forgot-password requests. The view has success and error
 * callbacks for login, login types and password reset. Error callbacks carry a nullable string
 * resource id and a message, so either can describe the failure.
 */
package com.ralvevex.app11508.fragment.account.logindialog;

import androidx.annotation.StringRes;

import com.ralvevex.app11508.base.fragment.BasePresenter;
import com.ralvevex.app11508.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app11508.model.network.LoginTypeModel;

import java.util.List;

public interface LoginDialogContact {

    interface View extends OnLoginCompletedListener{
        void onLoginSuccess();
        void onLoginError(@StringRes Integer resId, String errorMsg);
        void onGetLoginTypesSuccess(List<LoginTypeModel> loginTypes);
        void onGetLoginTypesError(@StringRes Integer resId, String errorMsg);

        void onForgotRequestSuccess();
        void onForgotRequestError(Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {
        abstract void registerUser(String name, String email, String password);

        abstract void requestLogin(String login, String password);
        abstract void requestLoginTypes();
        abstract void requestForgotPassword(String email);
    }
}
