/*
 * Fetches region lists: countries through the Rx getShared() service on an io thread, cities and
 * towns through enqueued getApiService() calls handed to PostingCallback together with the holder,
 * the tag and the method name.
 */
package com.velvania.shopper.app_modules.address;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.model.response.GetCitiesResponse;
import com.velvania.shopper.model.response.GetCountriesResponse;
import com.velvania.shopper.model.response.GetTownsResponse;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.network.callbacks.PostingCallback;
import com.velvania.shopper.util.Logger;

import io.reactivex.schedulers.Schedulers;

/**
 * Loads the region lists (countries, cities of a country, towns of a city) from the region
 * service at the host root. Each result is posted to the holder the caller passes; a failed
 * request posts null, so observers can end their loading state either way.
 */
public final class AddressRepository {

    private final String tag = AddressRepository.class.getSimpleName();

    /**
     * The countries come with names in the stored language.
     */
    public final void fetchCountries(final MutableLiveData<GetCountriesResponse> result) {
        // Work is subscribed on an io thread, so results reach the holder through postValue, since
        // setValue is for the main thread only.
        ApiClient.INSTANCE.getShared().getCountries(AppPreferences.INSTANCE.getLanguage())
                .subscribeOn(Schedulers.io())
                .subscribe(result::postValue, error -> {
                    Logger.INSTANCE.c(tag, "fetchCountries error : " + error.getLocalizedMessage());
                    result.postValue(null);
                });
    }

    public final void fetchCities(String countryCode, MutableLiveData<GetCitiesResponse> result) {
        // The country code picks whose cities come back.
        ApiClient.INSTANCE.getApiService().getCitiesLegacy(countryCode).enqueue(new PostingCallback<>(result, tag, "fetchCities"));
    }

    public final void fetchTowns(String cityCode, MutableLiveData<GetTownsResponse> result) {
        // The city code picks whose towns come back.
        ApiClient.INSTANCE.getApiService().getTowns(cityCode).enqueue(new PostingCallback<>(result, tag, "fetchTowns"));
    }
}
