/*
 * Declares the Retrofit endpoints that ApiClient turns into the shared WebService or into
 * per-timeout instances from createService. Each method returns a Single, which sends its request
 * when subscribed. Most methods POST form fields taken from a HashMap. One uploads a multipart
 * image, and one GETs countries with a language query.
 */
package com.velvania.shopper.network;

import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.GetCountriesResponse;
import com.velvania.shopper.model.response.GetCustomerInformationRespose;
import com.velvania.shopper.model.response.GetSiteSettingByKeyResponse;
import com.velvania.shopper.model.response.HopiSigninResponse;
import com.velvania.shopper.model.response.ImageUploadPersonalizationResponse;
import com.velvania.shopper.model.response.ProductGalleryResponseItem;
import com.velvania.shopper.model.response.SetLocationResponse;

import io.reactivex.Single;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Returns Single rather than the Call used by ApiService, although several paths appear in both
 * interfaces.
 */
public interface  WebService {
    @FormUrlEncoded
    @POST("mobile/updateCustomer")
    Single<GetCustomerInformationRespose> updateCustomer(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("hopi/signin")
    Single<HopiSigninResponse> hopiSignin(@FieldMap HashMap<String, Object> params);

    /**
     * The product value fills the path segment and is URL-encoded by default.
     */
    @FormUrlEncoded
    @POST("product/find/{product}")
    Single<ProductGalleryResponseItem> findProduct(@Path("product") String product, @FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("hopi/removeCampaign")
    Single<ClassicResponseItem> removeCampaign(@FieldMap HashMap<String, Object> params);

    /**
     * The leading slash resolves this path from the host root, dropping the base URL's path. The
     * "url" part goes as a named field beside the file part, which carries its own headers.
     */
    @Multipart
    @POST("/conn/product/Personalization/sendImage/{product_id}")
    Single<ImageUploadPersonalizationResponse> uploadPersonalizationImage(@Path("product_id") String product, @Part("url") RequestBody url, @Part MultipartBody.Part param);


    @FormUrlEncoded
    @POST("hopi/setCampaign")
    Single<ClassicResponseItem> setCampaign(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("setting/getSettingByKey/{key}")
    Single<GetSiteSettingByKeyResponse> getSiteSettingByKey(@Path("key") String key, @FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/availableDeliveryTimes")
    Single<SetLocationResponse> getAvailableDeliveryTimes(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/deleteCustomer")
    Single<ClassicResponseItem> deleteCustomer(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/setDeliveryTime")
    Single<ClassicResponseItem> setDeliveryTime(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/setLocation")
    Single<SetLocationResponse> setLocation(@FieldMap HashMap<String, Object> params);

    /**
     * Also root-relative; language goes into the query string, and Retrofit leaves it out when
     * null.
     */
    @GET("/srv/service/region/getCountries/1")
    Single<GetCountriesResponse> getCountries(@Query("language") String language);

}
