/*
 * Maps each loginScreenType ordinal to a switch case number: signin to 1, phone to 2 and
 * forgot_password to 3. Any other constant keeps the array default 0.
 */
package com.velvania.shopper.app_modules.login_logout;

import com.velvania.shopper.model.LoginDataItem;

// Switch indexes for the login screen types.
public final class LoginScreenTypeMapping {
    public static final int[] SWITCH_INDEX = new int[LoginDataItem.loginScreenType.values().length];

    static {
        SWITCH_INDEX[LoginDataItem.loginScreenType.signin.ordinal()] = 1;
        SWITCH_INDEX[LoginDataItem.loginScreenType.phone.ordinal()] = 2;
        SWITCH_INDEX[LoginDataItem.loginScreenType.forgot_password.ordinal()] = 3;
    }
}
