/*
 * Navigation callbacks between account screens; social login takes a provider name.
 */
package com.ralvevex.app11508.fragment.account;

public interface LoginNavigationController {

    void goForgetPassword();

    void goSignIn();

    void goLogin();

    void goSocialLogin(String socialName);

}
