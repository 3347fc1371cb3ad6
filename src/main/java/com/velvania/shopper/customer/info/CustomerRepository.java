/*
 * Sends the customer screen's requests through ApiClient, each starting from the shared default
 * params of AppConfig. addCustomer, fetchCustomerInformation, fetchFieldSettings and
 * updateCustomer enqueue their call and hand the reply to the caller's LiveData through
 * PostingCallback, which gets this class's tag and the method's name. deleteCustomer instead
 * returns a Single for the caller to subscribe to. addCustomer and updateCustomer share toJson,
 * which flattens a CustomerModel into the "data" object.
 */
package com.velvania.shopper.customer.info;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.model.data.CustomerModel;
import com.velvania.shopper.model.response.AddCustomerResponseItem;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.CustomerFieldsResponse;
import com.velvania.shopper.model.response.GetCustomerInformationRespose;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.network.callbacks.PostingCallback;
import com.velvania.shopper.util.Logger;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests of the customer information screen. Results go to the holder the caller passes: the
 * response body, or null when the request failed.
 */
public final class CustomerRepository {

    private final String tag = CustomerRepository.class.getSimpleName();

    /**
     * The new customer's fields travel as a JSON object under "data".
     */
    public final void addCustomer(CustomerModel customerData, MutableLiveData<AddCustomerResponseItem> result) {
        HashMap<String, Object> params = AppConfig.INSTANCE.getParamsValues();
        params.put("data", toJson(customerData));

        // enqueue runs the request asynchronously, so addCustomer returns before result is set.
        ApiClient.INSTANCE.getApiService().addCustomers(params).enqueue(new PostingCallback<>(result, tag, "addCustomer"));
    }

    /**
     * Deletes the signed-in customer, named by the MobileToken of the default params.
     */
    public final Single<ClassicResponseItem> deleteCustomer() {
        HashMap<String, Object> params = AppConfig.INSTANCE.getParamsValues();

        // Goes through getShared instead of an enqueued call, so failures reach the Single's
        // subscriber rather than a LiveData holder.
        return ApiClient.INSTANCE.getShared().deleteCustomer(params);
    }

    /**
     * Sends only the default params; the reply type is the one updateCustomer publishes, so one
     * observer can handle both.
     */
    public final void fetchCustomerInformation(MutableLiveData<GetCustomerInformationRespose> result) {
        HashMap<String, Object> params = AppConfig.INSTANCE.getParamsValues();

        ApiClient.INSTANCE.getApiService().getCustomer(params).enqueue(new PostingCallback<>(result, tag, "fetchCustomerInformation"));
    }

    /**
     * apiKey names the form (customer/getFields/{apiKey}/MobileApp).
     */
    public final void fetchFieldSettings(String apiKey, MutableLiveData<CustomerFieldsResponse> result) {
        HashMap<String, Object> params = AppConfig.INSTANCE.getParamsValues();

        // apiKey goes into the request path, e.g. CustomerInformationScreenType.Register.apiKey
        // gives customer/getFields/Register/MobileApp.
        ApiClient.INSTANCE.getApiService().getCustomerFields(apiKey, params).enqueue(new PostingCallback<>(result, tag, "fetchFieldSettings"));
    }

    /**
     * Same "data" object as addCustomer; an empty password leaves the stored one as it is.
     */
    public final void updateCustomer(CustomerModel customerData, MutableLiveData<GetCustomerInformationRespose> result) {
        HashMap<String, Object> params = AppConfig.INSTANCE.getParamsValues();
        params.put("data", toJson(customerData));

        ApiClient.INSTANCE.getApiService().updateCustomer(params).enqueue(new PostingCallback<>(result, tag, "updateCustomer"));
    }

    /**
     * The model's properties under their own names (Name, Surname, ..., Kvkk). The extra fields
     * are written beside them under their keys rather than as a nested object, and empty
     * passwords are left out.
     */
    private JSONObject toJson(CustomerModel customerData) {
        try {
            // Gson writes the model's fields under their field names; parsing that text back gives
            // a JSONObject that can be edited key by key.
            JSONObject data = new JSONObject(new Gson().toJson(customerData));
            data.remove("extraFields");
            for (Map.Entry<String, String> field : customerData.getExtraFields().entrySet()) {
                // put replaces an existing key, so an extra field whose key equals a model
                // property overwrites that property's value.
                data.put(field.getKey(), field.getValue());
            }
            // Both password keys go together: Password "" with PasswordAgain "x" sends neither.
            if (customerData.getPassword().isEmpty()) {
                data.remove("Password");
                data.remove("PasswordAgain");
            }
            return data;
        } catch (JSONException e) {
            // Gson's output is always valid JSON, so this is not reached.
            throw new IllegalStateException(e);
        }
    }
}
