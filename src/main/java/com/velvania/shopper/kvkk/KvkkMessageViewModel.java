package com.velvania.shopper.kvkk;

import androidx.lifecycle.q;

import com.velvania.shopper.app_modules.common.SettingRepository;
import com.velvania.shopper.ui.base.BaseViewModel;
import com.velvania.shopper.model.response.GetSiteSettingByKeyResponse;
import com.velvania.shopper.network.errors.RequestErrorModel;
import com.velvania.shopper.util.Logger;

import f.d.a0.c_2;
import f.d.d0.d_2;
import f.d.h0.b_2;

import h.t;
import h.z.d.i_2;

/**
 * View model that fetches the "KvkkMesaj" site setting and publishes the whole response, whatever
 * its success flag, through getSiteSettingResult.
 */
public final class KvkkMessageViewModel extends BaseViewModel {

    private final String tag = KvkkMessageViewModel.class.getSimpleName();
    private final SettingRepository settingRepository = new SettingRepository();

    private final q<GetSiteSettingByKeyResponse> siteSettingResult = new q<>();

    public KvkkMessageViewModel() {
        super();
    }

    public static final String getTag(KvkkMessageViewModel viewModel) {
        return viewModel.tag;
    }

    /**
     * Each call sets loading and starts a new request; the retry action calls this method again.
     */
    public final void loadMessage() {
        getLoading().b(true);
        Logger.INSTANCE.debug(tag, "getMessage");
        c_2 disposable = settingRepository.getSettingByKey("KvkkMesaj").b(b_2.b()).a(f.d.z.b.a_2.a()).a((d_2<GetSiteSettingByKeyResponse>) new d_2<GetSiteSettingByKeyResponse>() {
            @Override
            public final void a(GetSiteSettingByKeyResponse it) {
                // Loading is cleared on both paths before the result or the error is published.
                getLoading().b(false);
                getSiteSettingResult().b(it);
            }
        }, (d_2<Throwable>) new d_2<Throwable>() {
            @Override
            public final void a(Throwable it) {
                getLoading().b(false);
                q<RequestErrorModel> errorData = getError();
                h.z.d.h_2.a(it, "it");
                String localizedMessage = it.getLocalizedMessage();
                h.z.d.h_2.a((Object) localizedMessage, "it.localizedMessage");
                // Invoking this retry action reruns loadMessage from the start.
                final class RetryAction extends i_2 implements h.z.c.a_2 {
                    @Override
                    public Object invoke() {
                        retry();
                        return t.a;
                    }

                    public final void retry() {
                        KvkkMessageViewModel.this.loadMessage();
                    }

                    RetryAction() {
                        super(0);

                    }
                }

                // The error model carries the "getMessage" label, which matches the debug log at
                // the start of loadMessage.
                errorData.b(

                        new RequestErrorModel(
                                localizedMessage,
                                "getMessage",
                                new RetryAction()
                        )
                );


                Logger logger = Logger.INSTANCE;
                String tag = KvkkMessageViewModel.getTag(KvkkMessageViewModel.this);

                logger.logCrash(tag, "hopiRepository.signin rx error : " + it.getLocalizedMessage());
            }
        });

        h.z.d.h_2.a(disposable, "settingRepository.getSet…age}\")\n                })");
        // Each retry registers one more subscription through addDisposable.
        addDisposable(disposable);
    }

    public final q<GetSiteSettingByKeyResponse> getSiteSettingResult() {
        return siteSettingResult;
    }


}
