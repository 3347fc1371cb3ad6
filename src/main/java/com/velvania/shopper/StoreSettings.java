/*
 * Asks mobile/init once and copies the reply into the app's shared settings holders before running
 * the caller's follow-up. load makes the call with AppConfig's default params; only a reply with a
 * body, a true success flag and data reaches keep, which writes lists, tags, login and Firebase
 * flags, price decimals, detail options and colors. Whatever the outcome, done runs afterwards.
 */
package com.velvania.shopper;

import com.velvania.shopper.model.InitModel;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.util.ColorsAndBackgrounds;
import com.velvania.shopper.util.Logger;
import com.velvania.shopper.util.ProductDetailOptions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The store settings of mobile/init, asked once at start with the default params. What the reply
 * carries goes to the AppConfig, AppPreferences, ProductDetailOptions and ColorsAndBackgrounds
 * values the screens read; a failed call leaves them as they were.
 */
public final class StoreSettings {

    private static final String TAG = "StoreSettings";

    private StoreSettings() {
    }

    /**
     * Runs done once mobile/init has answered or failed.
     */
    public static void load(Runnable done) {
        // enqueue returns at once; on Android, Retrofit runs the callback methods on the main
        // thread.
        ApiClient.INSTANCE.getApiService().initMobile(AppConfig.INSTANCE.getParamsValues()).enqueue(new Callback<InitModel>() {
            @Override
            public void onResponse(Call<InitModel> call, Response<InitModel> response) {
                InitModel init = response.body();
                // A non-2xx reply has no body in Retrofit, so an HTTP 500, for example, takes the
                // else branch and changes nothing.
                if (init != null && init.getSuccess() && init.getData() != null) {
                    keep(init.getData());
                } else {
                    Logger.INSTANCE.d(TAG, "mobile/init false, defaults kept");
                }
                // Runs after keep, so work in done sees the new values whenever the reply carried
                // them.
                done.run();
            }

            @Override
            public void onFailure(Call<InitModel> call, Throwable t) {
                Logger.INSTANCE.d(TAG, "mobile/init failure, defaults kept : " + t.getMessage());
                done.run();
            }
        });
    }

    private static void keep(InitModel.Data data) {
        AppConfig config = AppConfig.INSTANCE;
        AppPreferences preferences = AppPreferences.INSTANCE;
        InitModel.Settings settings = data.getSettings();

        // fill refills the list in place: a reply without languages empties the list instead of
        // keeping the earlier entries.
        fill(config.getLanguages(), data.getLanguage_list());
        fill(config.getCurrencies(), data.getCurrency_list());
        fill(config.getContacts(), settings.getContact());
        if (data.getCountry_defaults() != null) {
            // Replaced only when sent, with a copy of the reply's list.
            preferences.setCountryDefaults(new ArrayList<>(data.getCountry_defaults()));
        }
        // Boolean.TRUE.equals gives false for a missing flag rather than unboxing null.
        preferences.setActiveLoginByPhone(Boolean.TRUE.equals(data.getLogin_by_phone()));
        if (data.getKvkk_last_change() != null) {
            preferences.setKvkkLastChange(data.getKvkk_last_change());
        }

        InitModel.Settings.Tags tags = settings.getTags();
        // Tags, the button, variables and the rest below are set even when the reply leaves them
        // null.
        config.setFavoriteTag(tags.getFavorite());
        config.setNewTag(tags.getNew());
        config.setStockTag(tags.getStock());
        config.setStockOutTag(tags.getStockOut());
        config.setShareTag(tags.getShare());
        config.setPriceAlarmTag(tags.getPriceAlarm());
        config.setStockAlarmTag(tags.getStockAlarm());
        config.setS1Tag(tags.getS1());
        config.setS2Tag(tags.getS2());
        config.setBottomActionButton(settings.getBottomActionButton());
        config.setVariables(settings.getVariables());
        // AppConfig holds one message: the first of the list
        config.setMessageModel(settings.getMessages() == null || settings.getMessages().isEmpty() ? null : settings.getMessages().get(0));
        config.setProductConfig(settings.getProduct());
        config.setDetailShowcase(settings.getDetailShowcase());
        config.setHomeExtraAction(settings.getSearchBar() != null ? settings.getSearchBar().getHomeExtraAction() : null);
        // the image sizes are in the K / O / B form that TextSize's parser reads
        config.setBigTextSize(AppConfig.TextSize.parser.parse(settings.getAndroid().getUrunDetayResimBoyutu()));
        config.setTextSize(AppConfig.TextSize.parser.parse(settings.getAndroid().getUrunListeResimBoyutu()));

        InitModel.Settings.LoginCustomizeModel login = settings.getLogin();
        config.setLoginCustomize(login);
        // Without a login block the login and register preferences keep their earlier values.
        if (login != null) {
            // Only the exact string "1" turns a flag on; "0", "true" or null give false.
            preferences.setGoogleLoginActive("1".equals(login.getGoogleLoginActive()));
            preferences.setFacebookLoginActive("1".equals(login.getFacebookLoginActive()));
            preferences.setMemberRegisterActive("1".equals(login.getUyeKayitAktif()));
            preferences.setDealerRegisterActive("1".equals(login.getBayiKayitAktif()));
            // text stores an empty string for a missing key or value, so these preferences get no
            // null from here.
            preferences.setCustomerRegisterKey(text(login.getUyeKayitKey()));
            preferences.setCustomerRegisterValue(text(login.getUyeKayitValue()));
            preferences.setDealerRegisterKey(text(login.getBayiKayitKey()));
            preferences.setDealerRegisterValue(text(login.getBayiKayitValue()));
        }

        InitModel.FirebaseInitModel firebase = settings.getFirebase();
        // Same rule as login: an absent block keeps the old values, and the product count changes
        // only when sent.
        if (firebase != null) {
            preferences.setFirebaseFavoritesActive("1".equals(firebase.getFavorilerAktif()));
            preferences.setFirebaseLastViewedProductsActive("1".equals(firebase.getSonGezilenUrunlerAktif()));
            preferences.setFirebaseRegisterDeviceActive("1".equals(firebase.getCihazKaydetAktif()));
            if (firebase.getSonGezilenUrunSayisi() != null) {
                preferences.setFirebaseLastViewedProductCount(firebase.getSonGezilenUrunSayisi());
            }
        }

        InitModel.Settings.General general = settings.getGeneral();
        config.setGeneral(general);
        // Each decimal setting changes only when the reply sends it.
        if (general.getFiyatVirguldenSonra() != null) {
            preferences.setVirguleChar(general.getFiyatVirguldenSonra());
        }
        if (general.getFiyatVirguldenSonraSiparis() != null) {
            preferences.setVirguleCharOrder(general.getFiyatVirguldenSonraSiparis());
        }
        preferences.setDeleteAccountButtonActive("1".equals(general.getHesapSilmeAktif()));
        ProductDetailOptions options = ProductDetailOptions.INSTANCE;
        // Each detail option takes the raw display type of its general setting.
        options.setProductDetailOption(ProductDetailOptions.detailOptions.Description, general.getUrunAciklamaGoruntulemeTipi());
        options.setProductDetailOption(ProductDetailOptions.detailOptions.Installment, general.getOdemeSecenekleriGoruntulemeTipi());
        options.setProductDetailOption(ProductDetailOptions.detailOptions.Comment, general.getUrunYorumlariGoruntulemeTipi());
        options.setProductDetailOption(ProductDetailOptions.detailOptions.Technicial, general.getUrunTeknikOzellikleriGoruntelemeTipi());

        ColorsAndBackgrounds.INSTANCE.setColor(settings.getColor());
    }

    /**
     * Keeps the list object that the holders already hand out, clearing it first; null values
     * leave it empty, so [a, b] with null becomes [].
     */
    private static <T> void fill(ArrayList<T> list, List<T> values) {
        list.clear();
        if (values != null) {
            list.addAll(values);
        }
    }

    /**
     * Null becomes "", any other value stays as it is.
     */
    private static String text(String value) {
        return value != null ? value : "";
    }
}
