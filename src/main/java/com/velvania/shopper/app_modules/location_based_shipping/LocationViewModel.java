package com.velvania.shopper.app_modules.location_based_shipping;

import androidx.lifecycle.q;

import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.app_modules.address.AddressRepository;
import com.velvania.shopper.base.viewmodel.BaseViewModel;
import com.velvania.shopper.model.response.GetCitiesResponse;
import com.velvania.shopper.model.response.GetTownsResponse;
import com.velvania.shopper.model.response.SetLocationResponse;

public final class LocationViewModel extends BaseViewModel {

    private final AddressRepository addressRepository = new AddressRepository();
    private final LocationRepository locationRepository = new LocationRepository();
    private final q<String> countryNames = new q();
    private final q<String> errorMessage = new q();
    private String selectedCountryCode = "";
    private final q<String> successMessage = new q();

    private String selectedCityCode = "";
    private final q<GetCitiesResponse> cities = new q();
    private final q<GetTownsResponse> towns = new q();
    private final q<SetLocationResponse> locationResult = new q();

    /**
     * Raises loading; results arrive through the cities holder passed to the repository.
     */
    public final void loadCities(String countryCode) {
        this.getLoading().a(true);
        this.addressRepository.fetchCities(countryCode, this.cities);
    }

    /**
     * Same pattern as loadCities, filling the towns holder.
     */
    public final void loadTowns(String cityCode) {
        this.getLoading().a(true);
        this.addressRepository.fetchTowns(cityCode, this.towns);
    }

    public final void setSelectedCountryCode(String selectedCountryCode) {
        this.selectedCountryCode = selectedCountryCode;
    }

    public final void setSelectedCityCode(String selectedCityCode) {
        this.selectedCityCode = selectedCityCode;
    }

    public final q<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final String getSelectedCountryCode() {
        return this.selectedCountryCode;
    }

    public final q<String> getCountryNames() {
        return this.countryNames;
    }

    public final q<GetCitiesResponse> getCities() {
        return this.cities;
    }

    public final q<GetTownsResponse> getTowns() {
        return this.towns;
    }

    public final q<SetLocationResponse> getLocationResult() {
        return this.locationResult;
    }

    public final q<String> getSuccessMessage() {
        return this.successMessage;
    }

    public final String getSelectedCityCode() {
        return this.selectedCityCode;
    }

    // Default-argument bridge: bit 0 of mask replaces the country code with the stored one
    public static void setLocation(LocationViewModel viewModel, String countryCode, String cityCode, String townCode, int mask, Object marker) {
        // With bit 0 set, any passed countryCode is discarded in favour of the stored geo code.
        if ((mask & 1) != 0) {
            countryCode = AppPreferences.INSTANCE.getCountryGeoCode();
        }

        viewModel.setLocation(countryCode, cityCode, townCode);
    }

    public final void setLocation(String countryCode, String cityCode, String townCode) {
        // Loading is raised before the request; the success handler and the error handler both
        // clear it.
        this.getLoading().a(true);
        f.d.a0.c_2 disposable = this.locationRepository.setLocation(countryCode, cityCode, townCode).b(f.d.h0.b_2.b()).a(f.d.z.b.a_2.a()).a(new f.d.d0.d_2<SetLocationResponse>() {
            @Override
            public final void a(SetLocationResponse setLocationResponse) {
                // Loading is cleared before the result is published, so observers see it already
                // off.
                getLoading().a(false);
                getLocationResult().a(setLocationResponse);
            }
        }, new SetLocationErrorHandler(this, countryCode, cityCode, townCode));
        // Handed to addDisposable so the base view model holds the subscription.
        this.addDisposable(disposable);
    }

}
