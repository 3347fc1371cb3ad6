/*
 * Error consumer for setLocation requests. It clears loading, posts an empty SetLocationResponse
 * as the result, and publishes a RequestErrorModel tagged "setLocation". A RetryAction in that
 * model calls setLocation again with the stored codes.
 */
package com.velvania.shopper.app_modules.location_based_shipping;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.model.response.SetLocationResponse;
import com.velvania.shopper.network.errors.RequestErrorModel;

final class SetLocationErrorHandler implements io.reactivex.functions.Consumer<Throwable> {

    final LocationViewModel viewModel;
    final String countryCode;
    final String cityCode;
    final String townCode;

    public final void accept(Throwable throwable) {
        this.viewModel.getLoading().postValue(false);
        // An empty response is posted so observers of the result still get a value after a
        // failure.
        this.viewModel.getLocationResult().postValue(new SetLocationResponse());
        MutableLiveData<RequestErrorModel> requestError = this.viewModel.getError();
        String message = throwable != null ? throwable.getLocalizedMessage() : null;
        if (message == null) {
            message = "";
        }

        // setValue, unlike postValue, must run on the main thread; the subscription observes on
        // the main thread, so this holds. A null or message-less throwable yields an empty
        // message.
        requestError.setValue(new RequestErrorModel(message, "setLocation", new RetryAction(this)));
    }

    SetLocationErrorHandler(LocationViewModel viewModel, String countryCode, String cityCode, String townCode) {
        this.viewModel = viewModel;
        this.countryCode = countryCode;
        this.cityCode = cityCode;
        this.townCode = townCode;
    }
}
