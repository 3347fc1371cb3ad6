package com.velvania.shopper.network;

import android.os.Build;

import com.google.gson.e_2;
import com.velvania.shopper.AppManager;
import com.velvania.shopper.AppManager.AppConfig;
import com.velvania.shopper.AppManager.AppType;

import h.d0.g_2;
import h.f0.f_2;
import h.h_2;
import h.z.c.a_2;
import h.z.d.i_2;
import h.z.d.k_2;
import h.z.d.o;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import k.a0;
import k.c0;
import k.j_2;
import k.u;
import k.x;

import n.s;

public final class ApiClient {

    public static final ApiClient INSTANCE = new ApiClient();
    private ApiClient() {}

    //region fields

    private static long timeoutSeconds = 16;

    private final x.b_2 newHttpClientBuilder() {
        return new x.b_2();
    }


    //endregion

    //region methods

    public final WebService createService(long timeoutSeconds) {

        return buildService(timeoutSeconds);
    }

    /**
     * A null timeout means the 16-second default. createService always passes a value, and the
     * shared service always passes null.
     */
    private final WebService buildService(Long timeoutSeconds) {
        String baseUrl;
        AppConfig it = AppManager.getConfig();
        // If the config or its URL is missing, the demo address is used. A missing type counts as
        // Demo, so that fallback stays on plain http.
        if (it == null || (baseUrl = it.getUrl()) == null) {
            baseUrl = "http://demo-store.example/rest1/";
        }

        it = AppManager.getConfig();
        AppType type;
        if (it == null || (type = it.getType()) == null) {
            type = AppType.Demo;
        }

        // Non-demo builds are forced onto https
        if (type != AppType.Demo && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop, non-demo builds keep whatever scheme the configured URL has.
            it = AppManager.getConfig();
            if (it == null || (baseUrl = it.getUrl()) == null) {
                baseUrl = "http://demo-store.example/rest1/";
            }

            baseUrl = f_2.a(f_2.a(baseUrl, "http", "https", false, 4, null), "httpss", "https", false, 4, null);
        }

        // setDefault is process-wide, so every build installs a new, empty manager as the default
        // for all users of CookieHandler.getDefault.
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);


        x.b_2 builder = newHttpClientBuilder();
        // The same timeout value goes to all three builder calls.
        builder.b(timeoutSeconds != null ? timeoutSeconds : ApiClient.timeoutSeconds, TimeUnit.SECONDS);
        builder.d(timeoutSeconds != null ? timeoutSeconds : ApiClient.timeoutSeconds, TimeUnit.SECONDS);
        builder.c(timeoutSeconds != null ? timeoutSeconds : ApiClient.timeoutSeconds, TimeUnit.SECONDS);
        builder.a(new j_2());

        // Add the User-Agent Header
        builder.a(UserAgentInterceptor.INSTANCE);

        x client = builder.a();

        e_2 gson = new com.google.gson.f_2().a();

        s.b_2 retrofitBuilder = new s.b_2();
        retrofitBuilder.a(baseUrl);
        retrofitBuilder.a(client);
        retrofitBuilder.a(n.x.a.h_2.a());
        retrofitBuilder.a(n.y.a.a_2.a(gson));

        s retrofit = retrofitBuilder.a();

        return retrofit.a(WebService.class);
    }


    //endregion

    //region shared instance

    private static final h.g_2 sharedLazy = h_2.a((a_2<? extends WebService>) WebServiceInitializer.INSTANCE);

    /**
     * WebServiceInitializer builds this service with a null timeout, so it uses the 16-second
     * default.
     */
    public final WebService getShared() {
        h.g_2 delegate = sharedLazy;
        g_2 property = delegatedProperties[0];
        return (WebService) delegate.getValue();
    }

    //endregion

    //region classes

    static final g_2[] delegatedProperties;

    static {
        g_2[] properties = new g_2[1];
        k_2 sharedProperty = new k_2(o.a(ApiClient.class), "shared", "getShared()Lcom/velvania/shopper/api/WebService;");
        o.a(sharedProperty);
        properties[0] = sharedProperty;
        delegatedProperties = properties;
    }

    static final class UserAgentInterceptor implements u {
        public static final UserAgentInterceptor INSTANCE = new UserAgentInterceptor();

        @Override
        public final c0 intercept(u.a_2 chain) throws IOException {
            a0 request = chain.request();
            a0.a_2 originalFields = request.f();
            originalFields.a("User-Agent", "storemobile-android");
            request = originalFields.a();

            return chain.a(request);
        }
    }

    static final class WebServiceInitializer extends i_2<WebService> implements a_2<WebService> {
        public static final WebServiceInitializer INSTANCE = new WebServiceInitializer();

        @Override
        public final WebService invoke() {
            return ApiClient.INSTANCE.buildService(null);
        }

        WebServiceInitializer() {
            super(0);
        }
    }


    //endregion
}
