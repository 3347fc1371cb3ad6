/*
 * Asks the server for one site setting by key and returns the reply as an RxJava Single; no
 * scheduler is set here, so the subscriber chooses where it runs.
 */
package com.velvania.shopper.app_modules.common;

import com.velvania.shopper.AppConfig;
import com.velvania.shopper.model.response.GetSiteSettingByKeyResponse;
import com.velvania.shopper.network.ApiClient;

import io.reactivex.Single;

import java.util.HashMap;

public final class SettingRepository {

    /**
     * The key goes into the path (setting/getSettingByKey/{key}); the body carries the default
     * params.
     */
    public final Single<GetSiteSettingByKeyResponse> getSettingByKey(String key) {
        HashMap<String, Object> params = AppConfig.INSTANCE.getParamsValues();

        return ApiClient.INSTANCE.getShared().getSiteSettingByKey(key, params);
    }
}
