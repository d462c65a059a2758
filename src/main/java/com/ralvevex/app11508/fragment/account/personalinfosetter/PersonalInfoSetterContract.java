/*
 * Pairs a dialog view with a presenter for filling in missing account details. attemptSetInfo
 * takes the entered names, phone and email, and the presenter calls back to learn which blocks are
 * visible or enabled, flag invalid fields, show errors or report success.
 */
package com.ralvevex.app11508.fragment.account.personalinfosetter;

import androidx.annotation.StringRes;

import com.ralvevex.app11508.base.fragment.BasePresenter;

public interface PersonalInfoSetterContract {

    interface View {

        void closeDialog();

        void showErrorMessage(@StringRes Integer messageId, String message);

        void showFirstNameInvalid();

        void showLastNameInvalid();

        void showPhoneInvalid();

        void showEmailInvalid();

        boolean isContactInfoEnabled();

        boolean isUserNameVisible();

        boolean isPhoneVisible();

        boolean isEmailVisible();

        void onChangeContactInfoSuccess();

    }

    abstract class Presenter extends BasePresenter {

        abstract void attemptSetInfo(String firstName, String lastName, String phone, String email);

    }

}
