/*
 * Fetches the site setting stored under the key "KvkkMesaj" through SettingRepository and exposes
 * the response as LiveData. loadMessage raises loading and runs the request on the io scheduler.
 * Its main-thread callbacks clear loading and then publish either the response or a
 * RequestErrorModel whose retry action calls loadMessage again.
 */
package com.velvania.shopper.kvkk;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.app_modules.common.SettingRepository;
import com.velvania.shopper.ui.base.BaseViewModel;
import com.velvania.shopper.model.response.GetSiteSettingByKeyResponse;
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

public final class KvkkMessageViewModel extends BaseViewModel {

    private final String tag = KvkkMessageViewModel.class.getSimpleName();
    /**
     * Each view model instance creates and keeps its own repository.
     */
    private final SettingRepository settingRepository = new SettingRepository();

    /**
     * Receives every completed response, including ones whose success flag is false; the
     * fragment's observer decides between rendering and a toast.
     */
    private final MutableLiveData<GetSiteSettingByKeyResponse> siteSettingResult = new MutableLiveData<>();

    public KvkkMessageViewModel() {
        super();
    }

    public static final String getTag(KvkkMessageViewModel viewModel) {
        return viewModel.tag;
    }

    public final void loadMessage() {
        // setValue requires the main thread; the fragment calls this from onCreateView, and
        // observeOn(mainThread) puts both callbacks there as well.
        getLoading().setValue(true);
        Logger.INSTANCE.d(tag, "getMessage");
        Disposable disposable = settingRepository.getSettingByKey("KvkkMesaj").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetSiteSettingByKeyResponse>() {
            @Override
            public final void accept(GetSiteSettingByKeyResponse it) {
                getLoading().setValue(false);
                getSiteSettingResult().setValue(it);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                getLoading().setValue(false);
                MutableLiveData<RequestErrorModel> errorData = getError();
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                String localizedMessage = it.getLocalizedMessage();
                // Zero-arity function object handed to RequestErrorModel; invoking it starts a
                // brand-new loadMessage call with its own loading cycle and subscription.
                final class RetryAction extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        retry();
                        return Unit.INSTANCE;
                    }

                    public final void retry() {
                        KvkkMessageViewModel.this.loadMessage();
                    }

                    RetryAction() {
                        super(0);

                    }
                }

                errorData.setValue(

                        new RequestErrorModel(
                                localizedMessage,
                                "getMessage",
                                new RetryAction()
                        )
                );


                Logger.INSTANCE.c(KvkkMessageViewModel.getTag(KvkkMessageViewModel.this), "hopiRepository.signin rx error : " + it.getLocalizedMessage());
            }
        });

        Intrinsics.checkExpressionValueIsNotNull(disposable, "settingRepository.getSet…age}\")\n                })");
        // Every call, retries included, adds another disposable through the inherited
        // addDisposable.
        addDisposable(disposable);
    }

    public final MutableLiveData<GetSiteSettingByKeyResponse> getSiteSettingResult() {
        return siteSettingResult;
    }


}
