package com.ralvevex.app11508.component;

import androidx.annotation.Nullable;

import com.ralvevex.app11508.model.account.acountmodel.Account;

/**
 * The signed-in session: the token pair and the account of the signed-in user.
 */
public interface AccountManager {

    void storeToken(String accessToken, String refreshToken);

    boolean isTokenExist();

    @Nullable
    String restoreAccessToken();

    String restoreRefreshToken();

    void setAccountUserName(String firstName, String lastName);

    void setAccountEmail(String email);

    void setAccountPhoneNumber(String phoneNumber);

    void storeAccount(Account account);

    boolean isAccountExist();

    @Nullable
    Account restoreAccount();

    /**
     * Signs out: drops the tokens and the account.
     */
    void removeAccount();
}
