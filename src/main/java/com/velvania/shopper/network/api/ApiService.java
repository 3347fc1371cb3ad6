/*
 * Declares the Call-based Retrofit endpoints that ApiClient builds once behind getApiService.
 * Paths without a leading slash are appended to the configured base URL. Those starting with "/"
 * resolve from the host root instead, and those marked @Url take a full or relative URL from the
 * caller. Each returned Call runs once, through execute or enqueue, and must be cloned to run
 * again; enqueue callbacks arrive on the main looper. Most POST methods send a HashMap as form
 * fields.
 */
package com.velvania.shopper.network.api;

import com.velvania.shopper.model.GeoIpItem;
import com.velvania.shopper.model.InitModel;
import com.velvania.shopper.model.OurStoresItem;
import com.velvania.shopper.model.SimpleUrlItem;
import com.velvania.shopper.model.data.GeoIpMaxmindModel;
import com.velvania.shopper.model.response.AddCustomerResponseItem;
import com.velvania.shopper.model.response.AddToCardResponseItem;
import com.velvania.shopper.model.response.CategoriesResponse;
import com.velvania.shopper.model.response.CitiesResponseItem;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.CommentResponseItem;
import com.velvania.shopper.model.response.CountriesResponseItem;
import com.velvania.shopper.model.response.CustomerCheckResponseItem;
import com.velvania.shopper.model.response.CustomerFieldsResponse;
import com.velvania.shopper.model.response.FavoriteAddOrDeleteResponseItem;
import com.velvania.shopper.model.response.FavoritesResponseItem;
import com.velvania.shopper.model.response.FetchAlarmListResponseItem;
import com.velvania.shopper.model.response.GetCartResponseItem;
import com.velvania.shopper.model.response.GetCitiesResponse;
import com.velvania.shopper.model.response.GetCountriesResponse;
import com.velvania.shopper.model.response.GetCustomerInformationRespose;
import com.velvania.shopper.model.response.GetCustomerResponseItem;
import com.velvania.shopper.model.response.GetOrderResponseResponseItem;
import com.velvania.shopper.model.response.GetTownsResponse;
import com.velvania.shopper.model.response.IndexResponseItem;
import com.velvania.shopper.model.response.MobileLinkResponseItem;
import com.velvania.shopper.model.response.ProductDetailResponseItem;
import com.velvania.shopper.model.response.ProductGalleryResponseItem;
import com.velvania.shopper.model.response.ResponseItem;
import com.velvania.shopper.model.response.SearchWordResponseItem;
import com.velvania.shopper.model.response.TownsResponseItem;
import com.velvania.shopper.model.response.getAddressResponseItem;
import com.velvania.shopper.model.response.getContentHtmlResponseItem;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * Same path as getCities, decoded into GetCitiesResponse instead of CitiesResponseItem. The
     * country code fills the path segment.
     */
    @GET("/srv/service/region/getCities/{counrty_code}")
    Call<GetCitiesResponse> getCitiesLegacy(@Path("counrty_code") String countryCode);

    @GET("/srv/service/region/getCities/{counrty_code}")
    Call<CitiesResponseItem> getCities(@Path("counrty_code") String countryCode);

    /**
     * Same path as getTownsList, but decoded into GetTownsResponse.
     */
    @GET("/srv/service/region/getTowns/{city_code}")
    Call<GetTownsResponse> getTowns(@Path("city_code") String city_code);

    /**
     * The whole request URL comes from the caller and overrides the base URL when absolute; site
     * is appended as a query parameter and omitted when null.
     */
    @GET
    Call<GeoIpMaxmindModel> getGeoIpMaxmind(@Url String url, @Query("site") String site);

    /**
     * Sends a plain GET to the caller's URL with no extra parameters.
     */
    @GET
    Call<GeoIpItem> getGeoIp(@Url String url);

    @GET
    Call<SimpleUrlItem> fetchSimpleUrl(@Url String url);

    /**
     * The address id fills the path, and the map still goes as form fields.
     */
    @FormUrlEncoded
    @POST("customer/deleteAddress/{address_id}")
    Call<ClassicResponseItem> deleteAddress(
        @Path("address_id") String address_id,
        @FieldMap HashMap<String, Object> params
    );

    @GET("/srv/service/region/getTowns/{city_code}")
    Call<TownsResponseItem> getTownsList(@Path("city_code") String city_code);

    /**
     * Same path and method as addAddress, so the map's contents alone decide what the server does;
     * only the response type differs.
     */
    @FormUrlEncoded
    @POST("customer/address")
    Call<getAddressResponseItem> getAddress(@FieldMap HashMap<String, Object> params);

    // region mobile

    @FormUrlEncoded
    @POST("mobile/init")
    Call<InitModel> initMobile(@FieldMap HashMap<String, Object> params);

    // endregion

    // region index

    @FormUrlEncoded
    @POST("mobile/index")
    Call<IndexResponseItem> getIndex(@FieldMap HashMap<String, Object> params);

    // endregion

    @FormUrlEncoded
    @POST("mobile/getCustomer")
    Call<GetCustomerInformationRespose> getCustomer(@FieldMap HashMap<String, Object> params);

    /**
     * Root-relative like getCountriesLegacy, but without its extra path segment and with a
     * different response type.
     */
    @GET("/srv/service/region/getCountries")
    Call<CountriesResponseItem> getCountries();

    /**
     * The last path segment is fixed, so every call hits the same status update and only the form
     * fields vary.
     */
    @FormUrlEncoded
    @POST("order2/updateOrderStatusAs/1000")
    Call<ClassicResponseItem> updateOrderStatus(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("customer/forgotPassword")
    Call<ClassicResponseItem> forgotPassword(@FieldMap HashMap<String, Object> params);

    /**
     * updateCustomerDetails and WebService.updateCustomer post to this same path, each decoding
     * the reply into its own response type.
     */
    @FormUrlEncoded
    @POST("mobile/updateCustomer")
    Call<GetCustomerInformationRespose> updateCustomer(@FieldMap HashMap<String, Object> params);

    /**
     * The search word fills the path segment and is URL-encoded by default, so spaces and other
     * reserved characters are escaped.
     */
    @GET("/srv/service/product/search-json/{search_word}")
    Call<SearchWordResponseItem> searchProducts(@Path("search_word") String searchword);

    @FormUrlEncoded
    @POST("branchOffice/getBranchOffices")
    Call<OurStoresItem> getBranchOffices(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("customer/address")
    Call<ClassicResponseItem> addAddress(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("cart/selectCampaign")
    Call<GetCartResponseItem> selectCampaign(@FieldMap HashMap<String, Object> params);

    /**
     * Same root-relative path as WebService.getCountries, but sent with no language query.
     */
    @GET("/srv/service/region/getCountries/1")
    Call<GetCountriesResponse> getCountriesLegacy();

    /**
     * checkCustomer, checkGoogleCustomer, checkFacebookCustomer and login all decode into
     * CustomerCheckResponseItem.
     */
    @FormUrlEncoded
    @POST("customer/check")
    Call<CustomerCheckResponseItem> checkCustomer(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("product/getComments")
    Call<CommentResponseItem> getComments(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("product/comment")
    Call<ClassicResponseItem> addComment(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/link")
    Call<MobileLinkResponseItem> linkMobile(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("customer/googleCheck")
    Call<CustomerCheckResponseItem> checkGoogleCustomer(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("customer/facebookCheck")
    Call<CustomerCheckResponseItem> checkFacebookCustomer(@FieldMap HashMap<String, Object> params);

    /**
     * The user value fills a path segment and the credentials go as form fields.
     */
    @FormUrlEncoded
    @POST("auth/login/{user}")
    Call<ResponseItem> loginWithUser(
        @Path("user") String user,
        @FieldMap HashMap<String, Object> params
    );

    @FormUrlEncoded
    @POST("customer/addCustomers")
    Call<AddCustomerResponseItem> addCustomers(@FieldMap HashMap<String, Object> params);

    /**
     * The type value fills the middle segment; "MobileApp" is a fixed segment.
     */
    @FormUrlEncoded
    @POST("customer/getFields/{type}/MobileApp")
    Call<CustomerFieldsResponse> getCustomerFields(
        @Path("type") String type,
        @FieldMap HashMap<String, Object> params
    );

    @FormUrlEncoded
    @POST("customer/login")
    Call<CustomerCheckResponseItem> login(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("content/getContent/{content_id}")
    Call<getContentHtmlResponseItem> getContent(
        @Path("content_id") String content_id,
        @FieldMap HashMap<String, Object> params
    );

    @FormUrlEncoded
    @POST("cart/addToCart")
    Call<AddToCardResponseItem> addToCart(@FieldMap HashMap<String, Object> params);

    /**
     * The customer id fills the path, so one map of form fields serves any customer.
     */
    @FormUrlEncoded
    @POST("cart/getCart/{customer_id}")
    Call<GetCartResponseItem> getCart(
        @Path("customer_id") String customer_id,
        @FieldMap HashMap<String, Object> params
    );

    @FormUrlEncoded
    @POST("cart/removeItems")
    Call<AddToCardResponseItem> removeCartItems(@FieldMap HashMap<String, Object> params);

    /**
     * Same path as WebService.findProduct, decoded into ProductDetailResponseItem.
     */
    @FormUrlEncoded
    @POST("product/find/{product}")
    Call<ProductDetailResponseItem> getProductDetail(
        @Path("product") String product,
        @FieldMap HashMap<String, Object> params
    );

    /**
     * Without a product segment, unlike getProductDetail, and returns a gallery result.
     */
    @FormUrlEncoded
    @POST("product/find")
    Call<ProductGalleryResponseItem> findProducts(@FieldMap HashMap<String, Object> params);

    /**
     * The order type fills the segment after "mobile/", so any mobile action path can be reached
     * through it. Retrofit binds by annotation, so the map coming first has no effect.
     */
    @FormUrlEncoded
    @POST("mobile/{order_type}")
    Call<GetOrderResponseResponseItem> getOrdersByType(
        @FieldMap HashMap<String, Object> params,
        @Path("order_type") String orderType
    );

    @FormUrlEncoded
    @POST("mobile/addToFavoriteList")
    Call<FavoriteAddOrDeleteResponseItem> addFavorite(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/deleteFromFavoriteList")
    Call<FavoriteAddOrDeleteResponseItem> removeFavorite(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/getFavoriteList")
    Call<FavoritesResponseItem> getFavoriteList(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("cart/setCouponCode")
    Call<GetCartResponseItem> setCouponCode(@FieldMap HashMap<String, Object> params);

    /**
     * The map comes first and the parent id fills the path.
     */
    @FormUrlEncoded
    @POST("category/tree/{parent_id}")
    Call<CategoriesResponse> getCategoryTree(@FieldMap HashMap<String, Object> params, @Path("parent_id") String parent_id);

    @FormUrlEncoded
    @POST("mobile/updateCustomer")
    Call<GetCustomerResponseItem> updateCustomerDetails(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/addAlarm")
    Call<ClassicResponseItem> addAlarm(@FieldMap HashMap<String, Object> params);

    /**
     * The alarm id fills the path; the map's fields go in the body.
     */
    @FormUrlEncoded
    @POST("mobile/deleteAlarm/{alarm_id}")
    Call<ClassicResponseItem> deleteAlarm(
        @Path("alarm_id") String alarm_id,
        @FieldMap HashMap<String, Object> params
    );

    @FormUrlEncoded
    @POST("mobile/getAlarmList")
    Call<FetchAlarmListResponseItem> getAlarmList(@FieldMap HashMap<String, Object> params);

}
