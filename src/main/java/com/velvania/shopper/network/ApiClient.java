/*
 * Builds Retrofit clients for the REST backend and hands them out in three ways: a shared
 * Single-based WebService, a Call-based ApiService, and a fresh WebService on each createService
 * call. The first two are built once, on first use. Every client comes from buildRetrofit, which
 * reads the base URL and app type from AppManager's config and moves non-demo builds to https. It
 * then attaches a new cookie store, a fixed User-Agent, Gson and RxJava2 adapters, and posts
 * callbacks to the main looper.
 */
package com.velvania.shopper.network;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.velvania.shopper.AppManager;
import com.velvania.shopper.AppManager.AppConfig;
import com.velvania.shopper.AppManager.AppType;
import com.velvania.shopper.network.api.ApiService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public final class ApiClient {

    public static final ApiClient INSTANCE = new ApiClient();
    private ApiClient() {}

    //region fields

    private static long timeoutSeconds = 16;

    private final OkHttpClient.Builder newHttpClientBuilder() {
        return new OkHttpClient.Builder();
    }


    //endregion

    //region methods

    public final WebService createService(long timeoutSeconds) {

        // Each call builds a whole new OkHttpClient, cookie store and Retrofit, and the given
        // timeout applies to connect, write and read alike.
        return buildService(timeoutSeconds);
    }

    /**
     * The Call-based service, built once from the same Retrofit setup as the shared WebService.
     */
    public final ApiService getApiService() {
        // The first call builds the service through apiServiceLazy with the default timeout, and
        // later calls return that same instance.
        return apiServiceLazy.getValue();
    }

    /**
     * A null timeout makes buildRetrofit fall back to the static 16-second default.
     */
    private final WebService buildService(Long timeoutSeconds) {
        return buildRetrofit(timeoutSeconds).create(WebService.class);
    }

    private final Retrofit buildRetrofit(Long timeoutSeconds) {
        String baseUrl;
        AppConfig it = AppManager.getConfig();
        // With no config, or a config without a URL, the demo base URL is used.
        if (it == null || (baseUrl = it.getUrl()) == null) {
            baseUrl = "http://demo-store.example/rest1/";
        }

        it = AppManager.getConfig();
        AppType type;
        // A missing config or type counts as Demo, so such builds keep their URL scheme unchanged.
        if (it == null || (type = it.getType()) == null) {
            type = AppType.Demo;
        }

        // Non-demo builds are forced onto https
        if (type != AppType.Demo && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            it = AppManager.getConfig();
            if (it == null || (baseUrl = it.getUrl()) == null) {
                baseUrl = "http://demo-store.example/rest1/";
            }

            // Traced: a URL beginning "http:" becomes "https:". One already beginning "https:"
            // first becomes "httpss:", and the second replace turns it back into "https:".
            baseUrl = StringsKt.replace(StringsKt.replace(baseUrl, "http", "https", false), "httpss", "https", false);
        }

        // Each build makes its own CookieManager, so the shared WebService, the ApiService and
        // every createService result keep separate cookies, and setDefault makes the latest one
        // the process-wide handler.
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);


        OkHttpClient.Builder builder = newHttpClientBuilder();
        // Here timeoutSeconds is the parameter, and null falls back to the static field, so
        // getShared and getApiService get 16 seconds.
        builder.connectTimeout(timeoutSeconds != null ? timeoutSeconds : ApiClient.timeoutSeconds, TimeUnit.SECONDS);
        builder.writeTimeout(timeoutSeconds != null ? timeoutSeconds : ApiClient.timeoutSeconds, TimeUnit.SECONDS);
        builder.readTimeout(timeoutSeconds != null ? timeoutSeconds : ApiClient.timeoutSeconds, TimeUnit.SECONDS);
        // The jar bridges OkHttp to the java.net CookieManager, so cookies from responses are
        // stored and sent on later requests through this client.
        builder.cookieJar(new JavaNetCookieJar(cookieManager));

        // Add the User-Agent Header
        builder.addInterceptor(UserAgentInterceptor.INSTANCE);

        OkHttpClient client = builder.build();

        // Plain default Gson, with no custom type adapters or naming policy.
        Gson gson = new com.google.gson.GsonBuilder().create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(client);
        // Lets interface methods return RxJava2 types such as WebService's Single, while
        // ApiService's Call methods work through Retrofit's built-in adapter.
        retrofitBuilder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
        // Callbacks on the main thread, as Retrofit gives them on a device; it finds Android only
        // on Dalvik, so on the JVM host they would run on OkHttp's threads.
        retrofitBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);

        return retrofitBuilder.build();
    }


    //endregion

    //region shared instance

    private static final Lazy sharedLazy = LazyKt.lazy(WebServiceInitializer.INSTANCE);

    /**
     * Built lazily like sharedLazy but straight from buildRetrofit, so it gets its own
     * OkHttpClient and cookie store, apart from the shared WebService.
     */
    private static final Lazy<ApiService> apiServiceLazy = LazyKt.lazy(() -> ApiClient.INSTANCE.buildRetrofit(null).create(ApiService.class));

    public final WebService getShared() {
        // The cast is needed because sharedLazy is a raw Lazy. The first call runs
        // WebServiceInitializer, and Kotlin's default synchronized lazy builds it only once.
        return (WebService) sharedLazy.getValue();
    }

    //endregion

    //region classes

    static final class UserAgentInterceptor implements Interceptor {
        public static final UserAgentInterceptor INSTANCE = new UserAgentInterceptor();

        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            // header() replaces any User-Agent already on the request instead of adding a second
            // value.
            builder.header("User-Agent", "storemobile-android");
            request = builder.build();

            return chain.proceed(request);
        }
    }

    static final class WebServiceInitializer extends Lambda<WebService> implements Function0<WebService> {
        public static final WebServiceInitializer INSTANCE = new WebServiceInitializer();

        @Override
        public final WebService invoke() {
            // Runs only on the first getShared call, with the default timeout.
            return ApiClient.INSTANCE.buildService(null);
        }

        WebServiceInitializer() {
            // Arity 0 tells Kotlin's Lambda base class that invoke takes no arguments.
            super(0);
        }
    }


    //endregion
}
