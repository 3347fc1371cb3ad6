/*
 * Builds location request maps on AppConfig's base parameters and returns ApiClient Singles for
 * callers to subscribe. setDeliveryDate sends an operation id and a date, and fetchLocations sends
 * only the base values. setLocation nests the three codes in a JSONObject under "data" and flags a
 * reset when city and town are both empty.
 */
package com.velvania.shopper.app_modules.location_based_shipping;

import com.velvania.shopper.AppConfig;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.SetLocationResponse;
import com.velvania.shopper.network.ApiClient;

import io.reactivex.Single;

import java.util.HashMap;

import org.json.JSONObject;

public final class LocationRepository {

    public Single<ClassicResponseItem> setDeliveryDate(int operationId, String deliveryDate) {
        HashMap<String, Object> params = AppConfig.INSTANCE.getParamsValues();
        params.put("Id", operationId);
        params.put("Date", deliveryDate);

        return ApiClient.INSTANCE.getShared().setDeliveryTime(params);
    }

    public Single<SetLocationResponse> fetchLocations() {
        HashMap<String, Object> params = AppConfig.INSTANCE.getParamsValues();

        return ApiClient.INSTANCE.getShared().getAvailableDeliveryTimes(params);
    }

    public Single<SetLocationResponse> setLocation(String countryCode, String cityCode, String townCode) {
        try {
            HashMap<String, Object> params = AppConfig.INSTANCE.getParamsValues();
            JSONObject locationData = new JSONObject();
            locationData.put("CountryCode", countryCode);
            locationData.put("CityCode", cityCode);
            locationData.put("TownCode", townCode);
            // The three codes travel as one nested JSON object rather than as top-level keys.
            params.put("data", locationData);
            int cityCodeEmpty;
            // With cityCode "" and townCode "", Reset is true. With cityCode "" and townCode "12",
            // no Reset key is sent. A null cityCode throws NullPointerException here.
            if (cityCode.length() == 0) {
                cityCodeEmpty = 1;
            } else {
                cityCodeEmpty = 0;
            }

            // Both city and town codes empty: flag the request as a reset
            if (cityCodeEmpty != 0 && (townCode.length() == 0)) {
                    params.put("Reset", true);
            }

            return ApiClient.INSTANCE.getShared().setLocation(params);
        } catch (Throwable thrown) {
            // JSONObject.put declares a checked JSONException. Everything is caught and rethrown
            // unchanged; the throw keyword only satisfies the compiler, since sneakyThrow never
            // returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
