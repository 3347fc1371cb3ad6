package com.velvania.shopper.customer.info;

import androidx.lifecycle.q;

import com.velvania.shopper.app_modules.address.AddressRepository;
import com.velvania.shopper.customer.base.BaseViewModel;
import com.velvania.shopper.model.data.CityModel;
import com.velvania.shopper.model.data.CountryModel;
import com.velvania.shopper.model.data.CustomerFieldModel;
import com.velvania.shopper.model.data.CustomerModel;
import com.velvania.shopper.model.data.TownModel;
import com.velvania.shopper.model.enum_.CustomerInformationScreenType;
import com.velvania.shopper.model.response.AddCustomerResponseItem;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.CustomerFieldsResponse;
import com.velvania.shopper.model.response.GetCitiesResponse;
import com.velvania.shopper.model.response.GetCountriesResponse;
import com.velvania.shopper.model.response.GetCustomerInformationRespose;
import com.velvania.shopper.model.response.GetTownsResponse;
import com.velvania.shopper.network.errors.RequestErrorModel;
import com.velvania.shopper.util.Logger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CustomerInformationViewModel extends BaseViewModel {
    private final CustomerRepository repository;

    private final String tag = CustomerInformationViewModel.this.getClass().getSimpleName();
    /**
     * Defaults to Update until setScreenType changes it.
     */
    private CustomerInformationScreenType screenType = CustomerInformationScreenType.Update;
    private boolean editable;
    private boolean refreshing;

    private final q<CustomerFieldsResponse> fieldSettingsResult = new q<>();
    private final q<GetCustomerInformationRespose> customerInformationResult = new q<>();
    /**
     * Kept apart from customerInformationResult even though both carry the same response type, so
     * update observers never receive plain fetch results.
     */
    private final q<GetCustomerInformationRespose> updateResult = new q<>();
    private final q<AddCustomerResponseItem> addResult = new q<>();
    private final q<ClassicResponseItem> deleteResult = new q<>();
    private CustomerModel customerData = new CustomerModel();
    /**
     * These lists are returned as-is by their getters, so changes made by a caller are seen here.
     */
    private List<CountryModel> countries = new ArrayList<>();
    private List<CityModel> cities = new ArrayList<>();
    private List<TownModel> towns = new ArrayList<>();
    /**
     * Starts as an empty Kotlin list, which cannot be added to. Replace it with setCustomerFields
     * instead of mutating it.
     */
    private List<CustomerFieldModel> customerFields = CollectionsKt.emptyList();

    /**
     * Created on the first fetchCountries, fetchCities or fetchTowns call, so a screen that never
     * loads addresses never builds an AddressRepository.
     */
    private Lazy<AddressRepository> addressRepositoryLazy = LazyKt.lazy(() -> {
        Logger.INSTANCE.debug(tag, "addressRepository nesnesi oluşturuldu");
        return new AddressRepository();
    });

    /**
     * Each holder is created once, on first access, and cached. The fetch methods and the getters
     * therefore share one instance, and observers attached through
     * getCountriesResponse().getValue() receive every later result.
     */
    private final Lazy<q<GetCountriesResponse>> countriesResponseLazy = LazyKt.lazy(() -> {
        Logger.INSTANCE.debug(tag, "fetchCountriesResponse nesne oluşturuldu");
        return new q<GetCountriesResponse>();
    });

    private final Lazy<q<GetCitiesResponse>> citiesResponseLazy = LazyKt.lazy(() -> {
        Logger.INSTANCE.debug(tag, "fetchCitiesResponse nesne oluşturuldu");
        return new q<GetCitiesResponse>();
    });

    private final Lazy<q<GetTownsResponse>> townsResponseLazy = LazyKt.lazy(() -> {
        Logger.INSTANCE.debug(tag, "fetchTownResponse nesne oluşturuldu");
        return new q<GetTownsResponse>();
    });

    public CustomerInformationViewModel() {
        this.repository = new CustomerRepository();
    }

    /**
     * Unlike deleteCustomer, this does not touch the loading state. The outcome arrives only
     * through addResult.
     */
    public final void addCustomer(CustomerModel customerData) {
        Intrinsics.checkParameterIsNotNull(customerData, "customerData");

        Logger.INSTANCE.debug(tag, "addCustomer");

        repository.addCustomer(customerData, addResult);
    }

    public final void deleteCustomer() {
        getLoading().b(true);

        // Loading is switched on before the request, and both callbacks below switch it off first,
        // so the indicator never stays on after success or failure. The subscription is handed to
        // addDisposable.
        f.d.a0.c_2 disposable = repository.deleteCustomer().b(f.d.h0.b_2.b()).a(f.d.z.b.a_2.a()).a(new f.d.d0.d_2<ClassicResponseItem>() {

            public void a(ClassicResponseItem item) {
                getLoading().b(false);

                getDeleteResult().b(item);
            }
        }, new f.d.d0.d_2<Throwable>() {
            // Loading is cleared before the error is posted, so a retry started from the error can
            // switch it on again.
            public void a(Throwable error) {
                getLoading().b(false);
                // The error carries a retry action that runs the deletion again
                getError().b(new RequestErrorModel(error.getLocalizedMessage(), "deleteCustomer",
                        () -> {deleteCustomer(); return Unit.INSTANCE;}));

                // Logged only after the error has been posted to observers.
                Logger.INSTANCE.logCrash(tag, "deleteCustomer rx error : " + error.getLocalizedMessage());
            }
        });

        addDisposable(disposable);
    }

    /**
     * A null countryCode is rejected here, before the repository is created or any request is
     * made.
     */
    public final void fetchCities(final String countryCode) {
        Intrinsics.checkParameterIsNotNull(countryCode, "countryCode");

        Logger.INSTANCE.debug(tag, "fetchCities, countryCode : " + countryCode);

        AddressRepository addressRepository = addressRepositoryLazy.getValue();
        addressRepository.fetchCities(countryCode, citiesResponseLazy.getValue());
    }

    public final void fetchCountries() {
        Logger.INSTANCE.debug(tag, "fetchCountries");

        AddressRepository addressRepository = addressRepositoryLazy.getValue();
        addressRepository.fetchCountries(countriesResponseLazy.getValue());
    }

    public final void fetchCustomerInformation() {
        Logger.INSTANCE.debug(tag, "fetchCustomerInformation");

        repository.fetchCustomerInformation(customerInformationResult);
    }

    public final void fetchFieldSettings() {
        Logger.INSTANCE.debug(tag, "fetchFieldSettings");

        // The API key comes from screenType, so setScreenType must be called before this.
        // Otherwise the Update key is used.
        repository.fetchFieldSettings(screenType.getApiKey(), fieldSettingsResult);
    }

    public final q<AddCustomerResponseItem> getAddResult() {
        return addResult;
    }

    public final List<CityModel> getCities() {
        return cities;
    }

    public final List<CountryModel> getCountries() {
        return countries;
    }

    public final CustomerModel getCustomerData() {
        return customerData;
    }

    public final q<GetCustomerInformationRespose> getCustomerInformationResult() {
        return customerInformationResult;
    }

    public final q<ClassicResponseItem> getDeleteResult() {
        return deleteResult;
    }

    /**
     * Returns the Lazy itself, not the holder. Callers must call getValue(), which creates the
     * holder if no fetch has run yet.
     */
    public final Lazy<q<GetCitiesResponse>> getCitiesResponse() {
        return citiesResponseLazy;
    }

    public final Lazy<q<GetCountriesResponse>> getCountriesResponse() {
        return countriesResponseLazy;
    }

    public final Lazy<q<GetTownsResponse>> getTownsResponse() {
        return townsResponseLazy;
    }

    public final List<CustomerFieldModel> getCustomerFields() {
        return customerFields;
    }

    public final q<CustomerFieldsResponse> getFieldSettingsResult() {
        return fieldSettingsResult;
    }

    public final CustomerInformationScreenType getScreenType() {
        return screenType;
    }

    public final List<TownModel> getTowns() {
        return towns;
    }

    public final q<GetCustomerInformationRespose> getUpdateResult() {
        return updateResult;
    }

    public final boolean getEditable() {
        return editable;
    }

    public final boolean getRefreshing() {
        return refreshing;
    }

    public final void setScreenType(CustomerInformationScreenType screenType) {
        Intrinsics.checkParameterIsNotNull(screenType, "<set-?>");
        this.screenType = screenType;
    }

    public final void setEditable(boolean editable) {
        this.editable = editable;
    }

    public final void setCustomerData(CustomerModel customerData) {
        Intrinsics.checkParameterIsNotNull(customerData, "<set-?>");
        this.customerData = customerData;
    }

    public final void setCustomerFields(List<CustomerFieldModel> customerFields) {
        Intrinsics.checkParameterIsNotNull(customerFields, "<set-?>");
        this.customerFields = customerFields;
    }

    /**
     * A null cityCode is rejected here, before the repository is created or any request is made.
     */
    public final void fetchTowns(final String cityCode) {
        Intrinsics.checkParameterIsNotNull(cityCode, "cityCode");

        Logger.INSTANCE.debug(tag, "fetchTowns, cityCode: " + cityCode);

        AddressRepository addressRepository = addressRepositoryLazy.getValue();
        addressRepository.fetchTowns(cityCode, townsResponseLazy.getValue());
    }

    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public final void updateCustomer(CustomerModel customerData) {

        Intrinsics.checkParameterIsNotNull(customerData, "customerData");

        Logger.INSTANCE.debug(tag, "updateCustomer");

        repository.updateCustomer(customerData, updateResult);
    }
}
