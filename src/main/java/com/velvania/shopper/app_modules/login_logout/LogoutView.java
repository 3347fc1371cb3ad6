/*
 * Callbacks LogoutRepository uses to report the logout outcome as message text.
 */
package com.velvania.shopper.app_modules.login_logout;

public interface LogoutView {
    public void onLogoutSuccess(String msg);

    public void onLogoutError(String msg);
}
