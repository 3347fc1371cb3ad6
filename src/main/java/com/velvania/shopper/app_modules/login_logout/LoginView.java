/*
 * Callbacks through which LoginPresenter reports results: success and error pairs for email,
 * Facebook and Google login and for password reset. Error messages are empty strings after network
 * failures.
 */
package com.velvania.shopper.app_modules.login_logout;

import com.velvania.shopper.model.response.ClassicResponseItem;

public interface LoginView {
    public void onLoginSuccess();

    public void onLoginError(String errorMsg);

    public void onFacebookLoginSuccess();

    public void onFacebookLoginError(String errorMsg);

    public void onGoogleLoginSuccess();

    public void onGoogleLoginError(String errorMsg);

    public void onForgotPasswordSuccess(ClassicResponseItem response);

    public void onForgotPasswordError(String errorMsg);
}
