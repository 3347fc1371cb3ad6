package com.velvania.shopper.app_modules.login_logout;

import com.velvania.shopper.model.LoginDataItem;

// Switch indexes for the login screen types.
public final class LoginScreenTypeMapping {
    /**
     * Sized to the enum so each ordinal has a slot; types not listed below keep 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[LoginDataItem.loginScreenType.values().length];

    static {
        $EnumSwitchMapping$0[LoginDataItem.loginScreenType.signin.ordinal()] = 1;
        $EnumSwitchMapping$0[LoginDataItem.loginScreenType.phone.ordinal()] = 2;
        $EnumSwitchMapping$0[LoginDataItem.loginScreenType.forgot_password.ordinal()] = 3;
    }
}
