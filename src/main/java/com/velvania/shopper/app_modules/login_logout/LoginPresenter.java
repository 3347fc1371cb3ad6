/*
 * Sends login, social login and password-reset requests to the API service asynchronously through
 * Retrofit and reports the results to the LoginView held by the presenter. Each request starts
 * from the map returned by AppConfig.getParamsValues() and adds its own fields. On a successful
 * login, the first customer record in the response is copied into AppPreferences, and a
 * CartCountEvent is posted on the EventBus. The Firebase favorites listener is started when it is
 * enabled, an analytics event is logged, and the view is told of success. Failed or unreachable
 * requests go to the view's matching error callback, with the API message or a fallback text.
 */
package com.velvania.shopper.app_modules.login_logout;

import com.velvania.shopper.AppConfig;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.event.CartCountEvent;
import com.velvania.shopper.event.EventBus;
import com.velvania.shopper.firebase.FirebaseDatabaseRepository;
import com.velvania.shopper.model.LoginDataItem;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.data.CartCountChangeData;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.CustomerCheckResponseItem;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.analytics.Analytics;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;

public final class LoginPresenter {

    /**
     * Log tag for the email login's server-side failures and for the forgot-password logs; the
     * other login failures log under "error_Login".
     */
    private final String tag;
    /**
     * View that receives the result callbacks of all three requests.
     */
    private final LoginView view;

    public LoginPresenter(LoginView view) {
        this.tag = "LoginPresenter";
        this.view = view;
    }

    public final LoginView getView() {
        return view;
    }

    /**
     * Sends email, phone with country code and password together with platform "app_android" in
     * one request. The method returns at once, and the outcome arrives later through
     * onLoginSuccess or onLoginError.
     */
    public final void login(LoginDataItem loginData) {
        // Base parameters from AppConfig; the login fields are added into this same map object.
        HashMap hashMap = AppConfig.INSTANCE.getParamsValues();
        hashMap.put("email", loginData.getEmail());
        hashMap.put("phone", loginData.getPhoneWithCountryCode());
        hashMap.put("password", loginData.getPassword());
        hashMap.put("platform", "app_android");
        // enqueue returns immediately; Retrofit later runs exactly one of onResponse or onFailure.
        ApiClient.INSTANCE.getApiService().login(hashMap).enqueue(new Callback<CustomerCheckResponseItem>() {
            @Override
            public void onResponse(Call<CustomerCheckResponseItem> call, Response<CustomerCheckResponseItem> response) {
                CustomerCheckResponseItem responseItem = response.body();
                // areEqual with true passes only when the body is non-null and success is exactly
                // true. A null body, which Retrofit gives for non-2xx HTTP responses, goes to the
                // error branch, and so does a null or false success.
                if (Intrinsics.areEqual(responseItem != null ? responseItem.getSuccess() : null, true)) {
                    List<CustomerCheckResponseItem.DataBean> dataList = responseItem.getData();
                    // Takes the first customer record, or null when the list is missing or empty.
                    // An empty DataBean is then used, so the setters below read fallbacks instead
                    // of throwing.
                    CustomerCheckResponseItem.DataBean data = dataList != null ? CollectionsKt.getOrNull(dataList, 0) : null;
                    if (data == null) {
                        data = new CustomerCheckResponseItem.DataBean();
                    }
                    // Null fields fall back before being stored: an empty string for id, email and
                    // token, 0L for birthdate and 0.0 for the cart count.
                    AppPreferences.INSTANCE.setCustomerId(data.getId() != null ? data.getId() : "");
                    AppPreferences appPreferences = AppPreferences.INSTANCE;
                    // The full name is name, a space, then surname; for example, Ada and Lane give
                    // "Ada Lane". StringBuilder writes a null part as the text null.
                    StringBuilder sb = new StringBuilder();
                    sb.append(data.getName());
                    sb.append(' ');
                    sb.append(data.getSurname());
                    appPreferences.setCustomerName(sb.toString());
                    AppPreferences.INSTANCE.setCustomerEmail(data.getEmail() != null ? data.getEmail() : "");
                    AppPreferences.INSTANCE.setMobileToken(data.getMobile_token() != null ? data.getMobile_token() : "");
                    // Marks the session as an email login; the Facebook and Google flags are not
                    // changed here.
                    AppPreferences.INSTANCE.setIsLoginEmail(true);
                    // KVKK approval is stored as true only when the kvkk field equals 1; 0 or any
                    // other number stores false.
                    AppPreferences.INSTANCE.setIsKvkkApproved(data.getKvkk() == 1);
                    AppPreferences.INSTANCE.setKvkkCustomerLastApproval(data.getKvkk_approval_time());
                    AppPreferences.INSTANCE.setCustomerBirthDay(data.getBirthdate() != null ? data.getBirthdate() : 0L);
                    Logger.INSTANCE.d(LoginPresenter.this.tag, "giriş başarılı");
                    EventBus eventBus = EventBus.INSTANCE;
                    // Posts the server's cart total, or 0.0 when it is absent, to the EventBus
                    // subscribers of CartCountEvent.
                    CartCountChangeData cartCountChangeData = new CartCountChangeData(data.getCart_total_count() != null ? data.getCart_total_count() : 0.0d, false);
                    eventBus.post(new CartCountEvent(cartCountChangeData));
                    // The favorites listener is keyed by mobile token and starts only when
                    // Firebase favorites are enabled in preferences; a missing token starts it
                    // with an empty string.
                    if (AppPreferences.INSTANCE.getFirebaseFavoritesActive()) {
                        FirebaseDatabaseRepository firebaseDatabaseRepository = FirebaseDatabaseRepository.INSTANCE;
                        String mobileToken = data.getMobile_token();
                        firebaseDatabaseRepository.startFavoritesListener(mobileToken != null ? mobileToken : "");
                    }
                    Analytics.INSTANCE.logEvent(new Analytics.LoginEvent("Email", false));
                    // The view is notified last, after the preference writes, the event post, the
                    // Firebase start and the analytics call, so the stored customer fields are
                    // already in place when it runs.
                    LoginPresenter.this.getView().onLoginSuccess();
                } else {
                    // Logs the API message, then gives the view that message, or "Giriş başarısız"
                    // when the body, its message list or the extracted message is null.
                    Logger.INSTANCE.c(LoginPresenter.this.tag, "login false : " + ExtensionKt.getApiMessage(responseItem != null ? responseItem.getMessage() : null));
                    LoginView view = LoginPresenter.this.getView();
                    List<MessageItem> messages = responseItem != null ? responseItem.getMessage() : null;
                    String apiMessage = messages != null ? ExtensionKt.getApiMessage(messages) : null;
                    if (apiMessage == null) {
                        apiMessage = "Giriş başarısız";
                    }
                    view.onLoginError(apiMessage);
                }
            }

            @Override
            public void onFailure(Call<CustomerCheckResponseItem> call, Throwable t) {
                // Network or conversion failures give the view an empty string, unlike the
                // fallback text used when the server answers with a failure.
                LoginPresenter.this.getView().onLoginError("");
                Logger.INSTANCE.c("error_Login", "email failure : " + t.getMessage());
            }
        });
    }

    /**
     * Checks a Facebook or Google customer, sending the provider data as a JSON array under
     * "data". The type must be exactly "facebook" or "google"; otherwise loginRequest stays null,
     * no request is sent and no view callback fires.
     */
    public final void socialLogin(JSONArray data, String type) {
        Call<CustomerCheckResponseItem> loginRequest;
        HashMap hashMap = AppConfig.INSTANCE.getParamsValues();
        hashMap.put("data", data);
        if (Intrinsics.areEqual(type, "facebook")) {
            loginRequest = ApiClient.INSTANCE.getApiService().checkFacebookCustomer(hashMap);
        } else {
            loginRequest = null;
        }
        // This check runs separately from the first one; because the two strings differ, at most
        // one of the two branches assigns the request.
        if (Intrinsics.areEqual(type, "google")) {
            loginRequest = ApiClient.INSTANCE.getApiService().checkGoogleCustomer(hashMap);
        }
        if (loginRequest != null) {
            loginRequest.enqueue(new Callback<CustomerCheckResponseItem>() {
                @Override
                public void onResponse(Call<CustomerCheckResponseItem> call, Response<CustomerCheckResponseItem> response) {
                    CustomerCheckResponseItem responseItem = response.body();
                    // Success handling matches login() with two differences: isLoginEmail is not
                    // set, and the provider flag is set only after the view is notified.
                    if (Intrinsics.areEqual(responseItem != null ? responseItem.getSuccess() : null, true)) {
                        List<CustomerCheckResponseItem.DataBean> dataList = responseItem.getData();
                        CustomerCheckResponseItem.DataBean data = dataList != null ? CollectionsKt.getOrNull(dataList, 0) : null;
                        if (data == null) {
                            data = new CustomerCheckResponseItem.DataBean();
                        }
                        AppPreferences.INSTANCE.setCustomerId(data.getId() != null ? data.getId() : "");
                        AppPreferences appPreferences = AppPreferences.INSTANCE;
                        StringBuilder sb = new StringBuilder();
                        sb.append(data.getName());
                        sb.append(' ');
                        sb.append(data.getSurname());
                        appPreferences.setCustomerName(sb.toString());
                        AppPreferences.INSTANCE.setCustomerEmail(data.getEmail() != null ? data.getEmail() : "");
                        AppPreferences.INSTANCE.setMobileToken(data.getMobile_token() != null ? data.getMobile_token() : "");
                        AppPreferences.INSTANCE.setCustomerBirthDay(data.getBirthdate() != null ? data.getBirthdate() : 0L);
                        AppPreferences.INSTANCE.setIsKvkkApproved(data.getKvkk() == 1);
                        AppPreferences.INSTANCE.setKvkkCustomerLastApproval(data.getKvkk_approval_time());
                        EventBus eventBus = EventBus.INSTANCE;
                        CartCountChangeData cartCountChangeData = new CartCountChangeData(data.getCart_total_count() != null ? data.getCart_total_count() : 0.0d, false);
                        eventBus.post(new CartCountEvent(cartCountChangeData));
                        if (AppPreferences.INSTANCE.getFirebaseFavoritesActive()) {
                            FirebaseDatabaseRepository firebaseDatabaseRepository = FirebaseDatabaseRepository.INSTANCE;
                            String mobileToken = data.getMobile_token();
                            // A missing mobile token starts the favorites listener with an empty
                            // string, as in login().
                            if (mobileToken == null) {
                                mobileToken = "";
                            }
                            firebaseDatabaseRepository.startFavoritesListener(mobileToken);
                        }
                        Logger.INSTANCE.d(LoginPresenter.this.tag, "giriş başarılı");
                        // Logs the whole request map, including the provider data array, at debug
                        // level.
                        Logger.INSTANCE.d(LoginPresenter.this.tag, hashMap.toString());
                        // hash codes of "google" and "facebook"
                        switch (type.hashCode()) {
                            case -1240244679:
                                if (type.equals("google")) {
                                    // The view hears of Google success before
                                    // setIsLoginGoogle(true) runs, so a read of that flag inside
                                    // the callback still sees the previous value; the Facebook
                                    // case below has the same order.
                                    LoginPresenter.this.getView().onGoogleLoginSuccess();
                                    AppPreferences.INSTANCE.setIsLoginGoogle(true);
                                    Analytics.INSTANCE.logEvent(new Analytics.LoginEvent("Google", true));
                                    return;
                                }
                                return;
                            case 497130182:
                                if (type.equals("facebook")) {
                                    LoginPresenter.this.getView().onFacebookLoginSuccess();
                                    AppPreferences.INSTANCE.setIsLoginFacebook(true);
                                    Analytics.INSTANCE.logEvent(new Analytics.LoginEvent("Facebook", true));
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    }
                    // Failure branch: logs the type and API message, then routes to the provider's
                    // error callback. Any type other than "facebook" goes to onGoogleLoginError,
                    // and a missing message becomes an empty string.
                    StringBuilder sb = new StringBuilder();
                    sb.append("giriş false type : ");
                    sb.append(type);
                    sb.append(" : ");
                    List<MessageItem> messages = responseItem != null ? responseItem.getMessage() : null;
                    String apiMessage = messages != null ? ExtensionKt.getApiMessage(messages) : null;
                    if (apiMessage == null) {
                        apiMessage = "";
                    }
                    sb.append(apiMessage);
                    Logger.INSTANCE.c("error_Login", sb.toString());
                    if (Intrinsics.areEqual(type, "facebook")) {
                        LoginView view = LoginPresenter.this.getView();
                        List<MessageItem> messages2 = responseItem != null ? responseItem.getMessage() : null;
                        String apiMessage2 = messages2 != null ? ExtensionKt.getApiMessage(messages2) : null;
                        if (apiMessage2 == null) {
                            apiMessage2 = "";
                        }
                        view.onFacebookLoginError(apiMessage2);
                        return;
                    }
                    LoginView view = LoginPresenter.this.getView();
                    List<MessageItem> messages3 = responseItem != null ? responseItem.getMessage() : null;
                    String apiMessage3 = messages3 != null ? ExtensionKt.getApiMessage(messages3) : null;
                    if (apiMessage3 == null) {
                        apiMessage3 = "";
                    }
                    view.onGoogleLoginError(apiMessage3);
                }

                @Override
                public void onFailure(Call<CustomerCheckResponseItem> call, Throwable t) {
                    // Transport failure: logs the type and the throwable's message, records a
                    // failed login analytics event for the provider, then sends an empty message
                    // to that provider's error callback.
                    Logger.INSTANCE.c("error_Login", "giriş failure tip : " + type + " : " + t.getMessage());
                    // hash codes of "google" and "facebook"
                    switch (type.hashCode()) {
                        case -1240244679:
                            if (type.equals("google")) {
                                Analytics.INSTANCE.logEvent(new Analytics.LoginEvent("Google", false));
                                break;
                            }
                            break;
                        case 497130182:
                            if (type.equals("facebook")) {
                                Analytics.INSTANCE.logEvent(new Analytics.LoginEvent("Facebook", false));
                                break;
                            }
                            break;
                    }
                    if (Intrinsics.areEqual(type, "facebook")) {
                        LoginPresenter.this.getView().onFacebookLoginError("");
                    } else {
                        LoginPresenter.this.getView().onGoogleLoginError("");
                    }
                }
            });
        }
    }

    /**
     * Requests a password reset for the email and phone in loginData; unlike login(), no password
     * or platform field is sent.
     */
    public final void forgotPassword(LoginDataItem loginData) {
        HashMap hashMap = AppConfig.INSTANCE.getParamsValues();
        String email = loginData.getEmail();
        hashMap.put("email", email);
        String phoneWithCountryCode = loginData.getPhoneWithCountryCode();
        hashMap.put("phone", phoneWithCountryCode);
        ApiClient.INSTANCE.getApiService().forgotPassword(hashMap).enqueue(new Callback<ClassicResponseItem>() {
            @Override
            public void onResponse(Call<ClassicResponseItem> call, Response<ClassicResponseItem> response) {
                ClassicResponseItem responseItem = response.body();
                // The request fails when the body is null, as for non-2xx responses, or when
                // success is false. The view then gets the API message, or "Başarısız" when none
                // is available.
                if (responseItem == null || !responseItem.getSuccess()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("forgot password false  : ");
                    List<MessageItem> messages = responseItem != null ? responseItem.getMessage() : null;
                    String apiMessage = messages != null ? ExtensionKt.getApiMessage(messages) : null;
                    if (apiMessage == null) {
                        apiMessage = "Başarısız";
                    }
                    sb.append(apiMessage);
                    Logger.INSTANCE.c(LoginPresenter.this.tag, sb.toString());
                    LoginView view = LoginPresenter.this.getView();
                    List<MessageItem> messages2 = responseItem != null ? responseItem.getMessage() : null;
                    String apiMessage2 = messages2 != null ? ExtensionKt.getApiMessage(messages2) : null;
                    if (apiMessage2 == null) {
                        apiMessage2 = "Başarısız";
                    }
                    view.onForgotPasswordError(apiMessage2);
                    return;
                }
                // On success the view receives the full response item rather than a message
                // string.
                LoginPresenter.this.getView().onForgotPasswordSuccess(responseItem);
            }

            @Override
            public void onFailure(Call<ClassicResponseItem> call, Throwable t) {
                Logger.INSTANCE.c(LoginPresenter.this.tag, "forgot password failure  : " + t.getMessage());
                // Transport failures send an empty message to the view.
                LoginPresenter.this.getView().onForgotPasswordError("");
            }
        });
    }
}
