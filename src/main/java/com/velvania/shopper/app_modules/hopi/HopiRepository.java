/*
 * Builds Hopi request maps on top of AppConfig's base parameters and returns the shared
 * ApiClient's Single, which the caller must subscribe to. signIn adds only non-empty tokens, and
 * redeemCoins always sends a coin amount with a campaign.
 */
package com.velvania.shopper.app_modules.hopi;

import com.velvania.shopper.AppConfig;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.HopiSigninResponse;
import com.velvania.shopper.network.ApiClient;

import io.reactivex.Single;

import java.util.HashMap;

public final class HopiRepository {

    public Single<HopiSigninResponse> signIn(String hopiToken, String bearerToken) {
        HashMap<String, Object> params = AppConfig.INSTANCE.getParamsValues();
        // An empty token leaves its key out of the request entirely. A null token throws
        // NullPointerException on length().
        if (hopiToken.length() > 0) {
            params.put("HopiToken", hopiToken);
        }
        if (bearerToken.length() > 0) {
            params.put("BearerToken", bearerToken);
        }

        return ApiClient.INSTANCE.getShared().hopiSignin(params);
    }

    public Single<ClassicResponseItem> redeemCoins(double coin, String campaign) {
        HashMap<String, Object> params = AppConfig.INSTANCE.getParamsValues();
        params.put("Coin", coin);
        params.put("Campaign", campaign);

        return ApiClient.INSTANCE.getShared().setCampaign(params);
    }
}
