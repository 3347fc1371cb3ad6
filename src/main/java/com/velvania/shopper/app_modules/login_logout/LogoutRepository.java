/*
 * Ends the user session by posting the stored pass with the current token to the API service's
 * loginWithUser call. On a successful answer it stores any returned token and clears the delivery
 * and invoice addresses. It then signs out of Facebook and Google when the login flags set at
 * sign-in say they were used, and resets AppPreferences. The outcome goes to the LogoutView as a
 * message string, taken from the API or from a fallback text.
 */
package com.velvania.shopper.app_modules.login_logout;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.velvania.shopper.AppManager;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.response.ResponseItem;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LogoutRepository {

    private final String tag;
    private final LogoutView view;

    public LogoutRepository(LogoutView view) {
        this.view = view;
        this.tag = "UserLogoutRepository";
    }

    public final LogoutView getView() {
        return view;
    }

    /**
     * Runs asynchronously. The AppManager singleton must already hold the token and pass, which
     * are sent as the first argument and as the "pass" parameter.
     */
    public final void logout() {
        HashMap parameters = new HashMap();
        parameters.put("pass", AppManager.getInstance().getPass());
        ApiClient.INSTANCE.getApiService().loginWithUser(AppManager.getInstance().getToken(), parameters).enqueue(new Callback<ResponseItem>() {
            @Override
            public void onResponse(Call<ResponseItem> call, Response<ResponseItem> response) {
                ResponseItem logoutResponse = response.body();
                // A null body (non-2xx response) or a false success is an error. The view message
                // is "LogoutService false " plus the API message, and a missing message is written
                // by StringBuilder as the text null.
                if (logoutResponse == null || !logoutResponse.getSuccess()) {
                    Logger.INSTANCE.c(LogoutRepository.this.tag, "Logout service false : " + ExtensionKt.getApiMessage(logoutResponse != null ? logoutResponse.getMessage() : null));
                    LogoutView view = LogoutRepository.this.getView();
                    StringBuilder sb = new StringBuilder();
                    sb.append("LogoutService false ");
                    ResponseItem errorResponse = response.body();
                    String apiMessage = null;
                    if (errorResponse != null) {
                        List<MessageItem> messages = errorResponse.getMessage();
                        if (messages != null) {
                            apiMessage = ExtensionKt.getApiMessage(messages);
                        }
                    }
                    sb.append(apiMessage);
                    view.onLogoutError(sb.toString());
                    return;
                }
                List<ResponseItem.DataBean> dataList = logoutResponse.getData();
                ResponseItem.DataBean dataBean;
                String token;
                // Stores the token from the first data item, or an empty string when the list, the
                // item or the token is missing; this happens before reset() below.
                AppPreferences.INSTANCE.setToken((dataList == null || (dataBean = CollectionsKt.getOrNull(dataList, 0)) == null || (token = dataBean.getToken()) == null) ? "" : token);
                AppPreferences.INSTANCE.setDeliveryAddress("");
                AppPreferences.INSTANCE.setInvoiceAddress("");
                // The provider login flags are read here, before reset() is called.
                if (AppPreferences.INSTANCE.getIsLoginFacebook()) {
                    LoginManager.getInstance().logOut();
                }
                // Google sign-out also needs LoginActivity's shared client; without one it is
                // skipped even when the flag is set.
                if (AppPreferences.INSTANCE.getIsLoginGoogle() && LoginActivity.companion.getClient() != null) {
                    Auth.GoogleSignInApi.signOut(LoginActivity.companion.getClient());
                }
                AppPreferences.INSTANCE.reset();
                Logger.INSTANCE.d(LogoutRepository.this.tag, "LogoutService ");
                LogoutView view = LogoutRepository.this.getView();
                ResponseItem successResponse = response.body();
                List<MessageItem> messages = successResponse != null ? successResponse.getMessage() : null;
                String apiMessage = messages != null ? ExtensionKt.getApiMessage(messages) : null;
                String message;
                // The success message is the API message, or "başarılı" when none is available.
                if (apiMessage == null) {
                    message = "başarılı";
                } else {
                    message = apiMessage;
                }
                view.onLogoutSuccess(message);
            }

            @Override
            public void onFailure(Call<ResponseItem> call, Throwable t) {
                Logger.INSTANCE.c(LogoutRepository.this.tag, "kullanıcı çıkış failure : " + t.getMessage());
                // The view gets "onFailure " followed by the throwable's message.
                LogoutRepository.this.getView().onLogoutError("onFailure " + t.getMessage());
            }
        });
    }
}
