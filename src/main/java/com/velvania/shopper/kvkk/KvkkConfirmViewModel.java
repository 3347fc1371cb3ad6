/*
 * Sends a customer update whose data object holds Kvkk set to 1, and reports the result through
 * LiveData. confirmKvkk raises the inherited loading flag and subscribes to updateCustomer on the
 * io scheduler. It handles the reply on the main thread, where loading is cleared and either the
 * returned customer record is published or a RequestErrorModel is posted whose retry action runs
 * confirmKvkk again.
 */
package com.velvania.shopper.kvkk;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.AppConfig;
import com.velvania.shopper.ui.base.BaseViewModel;
import com.velvania.shopper.model.response.GetCustomerInformationRespose;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.network.errors.RequestErrorModel;
import com.velvania.shopper.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import org.json.JSONObject;

public final class KvkkConfirmViewModel extends BaseViewModel {

    private final String tag = KvkkConfirmViewModel.class.getSimpleName();
    /**
     * Holds the response from the latest successful confirmKvkk; it stays null until the first
     * success, and a failure leaves it unchanged.
     */
    private final MutableLiveData<GetCustomerInformationRespose> customerInfo = new MutableLiveData<>();


    public KvkkConfirmViewModel() {
        super();
    }

    public static final String getTag(KvkkConfirmViewModel viewModel) {
        return viewModel.tag;
    }

    public final void confirmKvkk() {
        // Raised before the request is built so the flag is already true while the call is in
        // flight; each callback sets it back to false before publishing.
        getLoading().setValue(true);

        // The "data" entry added below goes into this same returned map, alongside the base
        // parameters it already carries.
        HashMap<String, Object> map = AppConfig.INSTANCE.getParamsValues();
        JSONObject data = new JSONObject();
        // JSONObject.put declares the checked JSONException, which is why the body sits in a try;
        // the catch rethrows whatever was thrown unchanged through sneakyThrow.
        try {
            data.put("Kvkk", 1);


            map.put("data", data);

            Disposable disposable = ApiClient.INSTANCE.getShared()
                    .updateCustomer(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GetCustomerInformationRespose>() {
                        @Override
                        public final void accept(GetCustomerInformationRespose it) {
                            getLoading().setValue(false);
                            getCustomerInfo().setValue(it);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable it) {
                            getLoading().setValue(false);
                            MutableLiveData<RequestErrorModel> errorData = getError();
                            Intrinsics.checkExpressionValueIsNotNull(it, "it");
                            String localizedMessage = it.getLocalizedMessage();
                            // Zero-argument function object (super(0) gives the arity) whose
                            // invoke calls confirmKvkk again, rebuilding the parameters and
                            // starting a fresh subscription with its own loading cycle.
                            final class RetryAction extends Lambda implements Function0 {
                                @Override
                                public Object invoke() {
                                    retry();
                                    return Unit.INSTANCE;
                                }

                                public final void retry() {
                                    KvkkConfirmViewModel.this.confirmKvkk();
                                }

                                RetryAction() {
                                    super(0);

                                }
                            }

                            // The error carries the throwable's localized message, the name
                            // confirmKvkk and the retry action; customerInfo is not touched on
                            // this path.
                            errorData.setValue(

                                    new RequestErrorModel(
                                            localizedMessage,
                                            "confirmKvkk",
                                            new RetryAction()
                                    )
                            );


                            Logger.INSTANCE.c(KvkkConfirmViewModel.getTag(KvkkConfirmViewModel.this), "confirm Kvkk rx error : " + it.getLocalizedMessage());
                        }
                    });

            Intrinsics.checkExpressionValueIsNotNull(disposable, "ApiClient.shared.updateC…age}\")\n                })");
            // Each call, retries included, adds another disposable through the inherited
            // addDisposable.
            addDisposable(disposable);

        } catch (Throwable ex) {
            // sneakyThrow never returns, and the throw in front lets the compiler treat this
            // branch as ending the method.
            throw sneakyThrow(ex);
        }
    }


    public final MutableLiveData<GetCustomerInformationRespose> getCustomerInfo() {
        return customerInfo;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
