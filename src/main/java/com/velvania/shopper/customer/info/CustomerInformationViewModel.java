/*
 * Holds the state of a customer information screen and passes add, load, update and field-setting
 * requests to a customer repository, which posts each result into a LiveData the screen observes.
 * Country, city and town lookups go through an address repository that is created on first use,
 * and each lookup writes into its own lazily created LiveData. Deletion is the one request run
 * here as an Rx chain. It toggles the shared loading flag, publishes either a result or an error
 * that carries a retry action, and hands its subscription to addDisposable.
 */
package com.velvania.shopper.customer.info;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.app_modules.address.AddressRepository;
import com.velvania.shopper.ui.base.BaseViewModel;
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

    /**
     * Log tag taken from the runtime class's simple name and used by every log call below.
     */
    private final String tag = CustomerInformationViewModel.this.getClass().getSimpleName();
    /**
     * Defaults to Update, and fetchFieldSettings sends this value's API key, so setScreenType must
     * run before that fetch to request a different field layout.
     */
    private CustomerInformationScreenType screenType = CustomerInformationScreenType.Update;
    /**
     * This class only stores editable and refreshing for the screen and never reads them itself.
     */
    private boolean editable;
    private boolean refreshing;

    /**
     * Each of these result holders is passed to the repository, which sets its value, while
     * observers reach the same instance through its getter.
     */
    private final MutableLiveData<CustomerFieldsResponse> fieldSettingsResult = new MutableLiveData<>();
    private final MutableLiveData<GetCustomerInformationRespose> customerInformationResult = new MutableLiveData<>();
    private final MutableLiveData<GetCustomerInformationRespose> updateResult = new MutableLiveData<>();
    private final MutableLiveData<AddCustomerResponseItem> addResult = new MutableLiveData<>();
    private final MutableLiveData<ClassicResponseItem> deleteResult = new MutableLiveData<>();
    /**
     * Starts as an empty model and is replaced only through setCustomerData, because addCustomer
     * and updateCustomer send their own argument rather than this field.
     */
    private CustomerModel customerData = new CustomerModel();
    /**
     * The getters return these same list instances, so a caller that fills them is changing the
     * view model's own state.
     */
    private List<CountryModel> countries = new ArrayList<>();
    private List<CityModel> cities = new ArrayList<>();
    private List<TownModel> towns = new ArrayList<>();
    /**
     * Starts as Kotlin's immutable empty list, and setCustomerFields swaps the reference instead
     * of adding to it.
     */
    private List<CustomerFieldModel> customerFields = CollectionsKt.emptyList();

    /**
     * Built on the first address fetch, and LazyKt.lazy's default synchronized mode means
     * concurrent first calls still create one instance and log once.
     */
    private Lazy<AddressRepository> addressRepositoryLazy = LazyKt.lazy(() -> {
        Logger.INSTANCE.d(tag, "addressRepository nesnesi oluşturuldu");
        return new AddressRepository();
    });

    /**
     * Created on the first getValue, whether from fetchCountries or from an observer using
     * getCountriesResponse, so both sides share one LiveData.
     */
    private final Lazy<MutableLiveData<GetCountriesResponse>> countriesResponseLazy = LazyKt.lazy(() -> {
        Logger.INSTANCE.d(tag, "fetchCountriesResponse nesne oluşturuldu");
        return new MutableLiveData<GetCountriesResponse>();
    });

    private final Lazy<MutableLiveData<GetCitiesResponse>> citiesResponseLazy = LazyKt.lazy(() -> {
        Logger.INSTANCE.d(tag, "fetchCitiesResponse nesne oluşturuldu");
        return new MutableLiveData<GetCitiesResponse>();
    });

    private final Lazy<MutableLiveData<GetTownsResponse>> townsResponseLazy = LazyKt.lazy(() -> {
        Logger.INSTANCE.d(tag, "fetchTownResponse nesne oluşturuldu");
        return new MutableLiveData<GetTownsResponse>();
    });

    /**
     * The customer repository is created eagerly, unlike the address repository.
     */
    public CustomerInformationViewModel() {
        this.repository = new CustomerRepository();
    }

    public final void addCustomer(CustomerModel customerData) {
        // Throws before anything is logged or sent if customerData is null.
        Intrinsics.checkParameterIsNotNull(customerData, "customerData");

        Logger.INSTANCE.d(tag, "addCustomer");

        repository.addCustomer(customerData, addResult);
    }

    public final void deleteCustomer() {
        // Loading is raised synchronously through setValue, so deleteCustomer must be called on
        // the main thread.
        getLoading().setValue(true);

        // The request runs on the io scheduler and its callbacks run on the main thread, which is
        // what lets them use setValue.
        io.reactivex.disposables.Disposable disposable = repository.deleteCustomer().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<ClassicResponseItem>() {

            public void accept(ClassicResponseItem item) {
                // Loading is cleared before the result is published, so observers reacting to
                // deleteResult already see loading as false.
                getLoading().setValue(false);

                getDeleteResult().setValue(item);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            public void accept(Throwable error) {
                // The retry lambda calls deleteCustomer again, so a retry raises loading and
                // builds a fresh subscription rather than reusing this one.
                getLoading().setValue(false);
                // The error carries a retry action that runs the deletion again
                getError().setValue(new RequestErrorModel(error.getLocalizedMessage(), "deleteCustomer",
                        () -> {deleteCustomer(); return Unit.INSTANCE;}));

                Logger.INSTANCE.c(tag, "deleteCustomer rx error : " + error.getLocalizedMessage());
            }
        });

        // The subscription is kept with the base view model's other disposables.
        addDisposable(disposable);
    }

    public final void fetchCities(final String countryCode) {
        Intrinsics.checkParameterIsNotNull(countryCode, "countryCode");

        Logger.INSTANCE.d(tag, "fetchCities, countryCode : " + countryCode);

        // Calling getValue here creates the address repository and the cities LiveData on the
        // first call, and later calls reuse them.
        AddressRepository addressRepository = addressRepositoryLazy.getValue();
        addressRepository.fetchCities(countryCode, citiesResponseLazy.getValue());
    }

    public final void fetchCountries() {
        Logger.INSTANCE.d(tag, "fetchCountries");

        AddressRepository addressRepository = addressRepositoryLazy.getValue();
        addressRepository.fetchCountries(countriesResponseLazy.getValue());
    }

    public final void fetchCustomerInformation() {
        Logger.INSTANCE.d(tag, "fetchCustomerInformation");

        // The loaded record arrives in customerInformationResult and is not copied into
        // customerData here.
        repository.fetchCustomerInformation(customerInformationResult);
    }

    public final void fetchFieldSettings() {
        Logger.INSTANCE.d(tag, "fetchFieldSettings");

        // Uses whichever screen type is set at the moment of the call.
        repository.fetchFieldSettings(screenType.getApiKey(), fieldSettingsResult);
    }

    public final MutableLiveData<AddCustomerResponseItem> getAddResult() {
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

    public final MutableLiveData<GetCustomerInformationRespose> getCustomerInformationResult() {
        return customerInformationResult;
    }

    public final MutableLiveData<ClassicResponseItem> getDeleteResult() {
        return deleteResult;
    }

    /**
     * Returns the Lazy itself rather than the LiveData, so an observer that calls getValue before
     * any fetch creates the holder the fetch will later post into.
     */
    public final Lazy<MutableLiveData<GetCitiesResponse>> getCitiesResponse() {
        return citiesResponseLazy;
    }

    public final Lazy<MutableLiveData<GetCountriesResponse>> getCountriesResponse() {
        return countriesResponseLazy;
    }

    public final Lazy<MutableLiveData<GetTownsResponse>> getTownsResponse() {
        return townsResponseLazy;
    }

    public final List<CustomerFieldModel> getCustomerFields() {
        return customerFields;
    }

    public final MutableLiveData<CustomerFieldsResponse> getFieldSettingsResult() {
        return fieldSettingsResult;
    }

    public final CustomerInformationScreenType getScreenType() {
        return screenType;
    }

    public final List<TownModel> getTowns() {
        return towns;
    }

    public final MutableLiveData<GetCustomerInformationRespose> getUpdateResult() {
        return updateResult;
    }

    public final boolean getEditable() {
        return editable;
    }

    public final boolean getRefreshing() {
        return refreshing;
    }

    public final void setScreenType(CustomerInformationScreenType screenType) {
        // The "<set-?>" label is the parameter name that appears in the exception thrown for null.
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

    /**
     * Replaces the list reference without copying it, so later changes made by the caller show
     * through getCustomerFields.
     */
    public final void setCustomerFields(List<CustomerFieldModel> customerFields) {
        Intrinsics.checkParameterIsNotNull(customerFields, "<set-?>");
        this.customerFields = customerFields;
    }

    public final void fetchTowns(final String cityCode) {
        Intrinsics.checkParameterIsNotNull(cityCode, "cityCode");

        Logger.INSTANCE.d(tag, "fetchTowns, cityCode: " + cityCode);

        AddressRepository addressRepository = addressRepositoryLazy.getValue();
        // Town results land in townsResponseLazy's LiveData, and that LiveData is not cleared when
        // the city changes.
        addressRepository.fetchTowns(cityCode, townsResponseLazy.getValue());
    }

    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public final void updateCustomer(CustomerModel customerData) {

        Intrinsics.checkParameterIsNotNull(customerData, "customerData");

        Logger.INSTANCE.d(tag, "updateCustomer");

        // Update responses share their response type with loaded information but use a separate
        // LiveData, so an update result never reaches observers of the initial load.
        repository.updateCustomer(customerData, updateResult);
    }
}
