/*
 * Backs the profile screen: exposes a list of profile menu entries and loads the country list from
 * the API into observable data. loadCountries runs the request and its callbacks on the IO
 * scheduler and publishes with postValue, which works from a background thread. Success with no
 * data and failure both publish an empty list, so observers get a list after each call rather than
 * a null or no update. The subscription is handed to addDisposable.
 */
package com.velvania.shopper.app_modules.profile;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.ui.base.BaseViewModel;
import com.velvania.shopper.model.ProfileItem;
import com.velvania.shopper.model.data.CountryModel;
import com.velvania.shopper.model.response.GetCountriesResponse;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.util.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class ProfileViewModel extends BaseViewModel {
    /**
     * The runtime class's simple name, used as the log tag for request failures.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Returned directly by its getter, so callers fill and change this same list.
     */
    private ArrayList<ProfileItem> profileItems = new ArrayList<>();
    private MutableLiveData<List<CountryModel>> countries = new MutableLiveData<>();

    public final MutableLiveData<List<CountryModel>> getCountries() {
        return this.countries;
    }

    public final ArrayList<ProfileItem> getProfileItems() {
        return this.profileItems;
    }

    /**
     * Each call starts a separate request that sends the stored app language; repeated calls post
     * one value each, and observers see the latest.
     */
    public final void loadCountries() {
        Disposable disposable = ApiClient.INSTANCE.getShared()
                .getCountries(AppPreferences.INSTANCE.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<GetCountriesResponse>() {
                    @Override
                    public final void accept(GetCountriesResponse getCountriesResponse) {
                        // A null response or a null country list is replaced with an empty list.
                        List<CountryModel> countryList = getCountriesResponse != null ? getCountriesResponse.getCountries() : null;
                        if (countryList == null) {
                            countryList = new ArrayList<>();
                        }
                        ProfileViewModel.this.getCountries().postValue(countryList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        // The error is logged at debug level with its localized message.
                        Logger.INSTANCE.d(ProfileViewModel.this.TAG, "Ülke listesi servisinde problem var :" + error.getLocalizedMessage());
                        // Posting an empty list on failure still sends observers an update instead
                        // of leaving them waiting.
                        ProfileViewModel.this.getCountries().postValue(new ArrayList<>());
                    }
                });
        addDisposable(disposable);
    }
}
