/*
 * Holds location-selection state for a screen: the chosen country and city codes plus LiveData for
 * cities, towns, results and messages. loadCities and loadTowns raise the loading flag and pass
 * their LiveData to AddressRepository. setLocation calls LocationRepository on the io scheduler
 * and delivers on the main thread. Success posts the response, and failure goes to
 * SetLocationErrorHandler, which can retry with the same codes. Each subscription is registered
 * with addDisposable from the base class.
 */
package com.velvania.shopper.app_modules.location_based_shipping;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.app_modules.address.AddressRepository;
import com.velvania.shopper.ui.base.BaseViewModel;
import com.velvania.shopper.model.response.GetCitiesResponse;
import com.velvania.shopper.model.response.GetTownsResponse;
import com.velvania.shopper.model.response.SetLocationResponse;

public final class LocationViewModel extends BaseViewModel {

    private final AddressRepository addressRepository = new AddressRepository();
    private final LocationRepository locationRepository = new LocationRepository();
    private final MutableLiveData<String> countryNames = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /**
     * Starts empty; only the setter changes it, and this class never reads it itself.
     */
    private String selectedCountryCode = "";
    private final MutableLiveData<String> successMessage = new MutableLiveData<>();

    private String selectedCityCode = "";
    private final MutableLiveData<GetCitiesResponse> cities = new MutableLiveData<>();
    private final MutableLiveData<GetTownsResponse> towns = new MutableLiveData<>();
    private final MutableLiveData<SetLocationResponse> locationResult = new MutableLiveData<>();

    public final void loadCities(String countryCode) {
        this.getLoading().postValue(true);
        // Loading is set true here, but this method never clears it; clearing is left to whatever
        // consumes the passed LiveData.
        this.addressRepository.fetchCities(countryCode, this.cities);
    }

    public final void loadTowns(String cityCode) {
        this.getLoading().postValue(true);
        this.addressRepository.fetchTowns(cityCode, this.towns);
    }

    public final void setSelectedCountryCode(String selectedCountryCode) {
        this.selectedCountryCode = selectedCountryCode;
    }

    public final void setSelectedCityCode(String selectedCityCode) {
        this.selectedCityCode = selectedCityCode;
    }

    public final MutableLiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final String getSelectedCountryCode() {
        return this.selectedCountryCode;
    }

    public final MutableLiveData<String> getCountryNames() {
        return this.countryNames;
    }

    public final MutableLiveData<GetCitiesResponse> getCities() {
        return this.cities;
    }

    public final MutableLiveData<GetTownsResponse> getTowns() {
        return this.towns;
    }

    public final MutableLiveData<SetLocationResponse> getLocationResult() {
        return this.locationResult;
    }

    public final MutableLiveData<String> getSuccessMessage() {
        return this.successMessage;
    }

    public final String getSelectedCityCode() {
        return this.selectedCityCode;
    }

    // Default-argument bridge: bit 0 of mask replaces the country code with the stored one
    public static void setLocation(LocationViewModel viewModel, String countryCode, String cityCode, String townCode, int mask, Object marker) {
        if ((mask & 1) != 0) {
            countryCode = AppPreferences.INSTANCE.getCountryGeoCode();
        }

        viewModel.setLocation(countryCode, cityCode, townCode);
    }

    public final void setLocation(String countryCode, String cityCode, String townCode) {
        this.getLoading().postValue(true);
        // Loading is raised first and lowered in both the success consumer and the error handler.
        // The handler receives the same three codes so a retry repeats this exact request.
        io.reactivex.disposables.Disposable disposable = this.locationRepository.setLocation(countryCode, cityCode, townCode).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<SetLocationResponse>() {
            @Override
            public final void accept(SetLocationResponse setLocationResponse) {
                getLoading().postValue(false);
                getLocationResult().postValue(setLocationResponse);
            }
        }, new SetLocationErrorHandler(this, countryCode, cityCode, townCode));
        // Registering the subscription lets the base class dispose it with the ViewModel instead
        // of leaking it.
        this.addDisposable(disposable);
    }

}
