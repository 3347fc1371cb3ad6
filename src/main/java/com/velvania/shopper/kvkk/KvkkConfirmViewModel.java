package com.velvania.shopper.kvkk;

import androidx.lifecycle.q;

import com.velvania.shopper.AppConfig;
import com.velvania.shopper.ui.base.BaseViewModel;
import com.velvania.shopper.model.response.GetCustomerInformationRespose;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.network.errors.RequestErrorModel;
import com.velvania.shopper.util.Logger;

import f.d.a0.c_2;
import f.d.d0.d_2;
import f.d.h0.b_2;

import h.t;
import h.z.d.i_2;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * View model that sends the customer's Kvkk consent and publishes the returned customer record
 * through getCustomerInfo.
 */
public final class KvkkConfirmViewModel extends BaseViewModel {

    private final String tag = KvkkConfirmViewModel.class.getSimpleName();
    private final q<GetCustomerInformationRespose> customerInfo = new q<>();


    public KvkkConfirmViewModel() {
        super();
    }

    /**
     * Static accessor for the private tag, used by the error callback when logging.
     */
    public static final String getTag(KvkkConfirmViewModel viewModel) {
        return viewModel.tag;
    }

    /**
     * Every call sets loading and starts a new request, including each call made by the retry
     * action after a failure.
     */
    public final void confirmKvkk() {
        getLoading().b(true);

        HashMap<String, Object> map = AppConfig.RequestParams.getDefaultParams();
        JSONObject data = new JSONObject();
        try {
            // The consent flag goes as a JSON object under the "data" key, next to the default
            // request parameters.
            data.put("Kvkk", 1);


            map.put("data", data);

            c_2 disposable = ApiClient.Companion.getShared()
                    .updateCustomerInformation(map)
                    .b(b_2.b())
                    .a(f.d.z.b.a_2.a())
                    .a((d_2<GetCustomerInformationRespose>) new d_2<GetCustomerInformationRespose>() {
                        @Override
                        public final void a(GetCustomerInformationRespose it) {
                            // Loading is cleared on both the success and failure paths, so the
                            // indicator does not stay on after the request ends.
                            getLoading().b(false);
                            getCustomerInfo().b(it);
                        }
                    }, (d_2<Throwable>) new d_2<Throwable>() {
                        @Override
                        public final void a(Throwable it) {
                            getLoading().b(false);
                            q<RequestErrorModel> errorData = getError();
                            h.z.d.h_2.a(it, "it");
                            String localizedMessage = it.getLocalizedMessage();
                            h.z.d.h_2.a((Object) localizedMessage, "it.localizedMessage");
                            // Invoking this retry action reruns confirmKvkk from the start, so
                            // loading is set again and a new request is sent.
                            final class RetryAction extends i_2 implements h.z.c.a_2 {
                                @Override
                                public Object invoke() {
                                    retry();
                                    return t.a;
                                }

                                public final void retry() {
                                    KvkkConfirmViewModel.this.confirmKvkk();
                                }

                                RetryAction() {
                                    super(0);

                                }
                            }

                            // The error model carries the message, the "confirmKvkk" label and the
                            // retry action.
                            errorData.b(

                                    new RequestErrorModel(
                                            localizedMessage,
                                            "confirmKvkk",
                                            new RetryAction()
                                    )
                            );


                            Logger logger = Logger.INSTANCE;
                            String tag = KvkkConfirmViewModel.getTag(KvkkConfirmViewModel.this);

                            logger.logCrash(tag, "confirm Kvkk rx error : " + it.getLocalizedMessage());
                        }
                    });

            h.z.d.h_2.a(disposable, "ApiClient.shared.updateC…age}\")\n                })");
            // Each retry registers one more subscription through addDisposable.
            addDisposable(disposable);

        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }


    public final q<GetCustomerInformationRespose> getCustomerInfo() {
        return customerInfo;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
