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
import com.velvania.shopper.model.response.CustomerLoginResponseItem;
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

import n.b_2;
import app.meta.c_2;
import app.meta.d_2;
import app.meta.e_2;
import app.meta.m_2;
import app.meta.q;
import app.meta.r;
import app.meta.v;

/**
 * Paths without a leading slash are appended to the base URL's path. Paths starting with a slash
 * resolve from the host root, whatever path the base URL has.
 */
public interface ApiService {
    @e_2("/srv/service/region/getCities/{counrty_code}")
    b_2<GetCitiesResponse> getCitiesLegacy(@q("counrty_code") String counrtyCode);

    @e_2("/srv/service/region/getCities/{counrty_code}")
    b_2<CitiesResponseItem> getCities(@q("counrty_code") String counrtyCode);

    @e_2("/srv/service/region/getTowns/{city_code}")
    b_2<GetTownsResponse> getTowns(@q("city_code") String city_code);

    @e_2
    b_2<GeoIpMaxmindModel> getGeoIpMaxmind(@v String url, @r("site") String page);

    @e_2
    b_2<GeoIpItem> getGeoIp(@v String queryString);

    @e_2
    b_2<SimpleUrlItem> fetchSimpleUrl(@v String queryString);

    @d_2
    @m_2("customer/deleteAddress/{address_id}")
    b_2<ClassicResponseItem> deleteAddress(
        @q("address_id") String address_id,
        @c_2 HashMap<String, Object> params
    );

    @e_2("/srv/service/region/getTowns/{city_code}")
    b_2<TownsResponseItem> getTownsList(@q("city_code") String city_code);

    @d_2
    @m_2("customer/address")
    b_2<getAddressResponseItem> getAddress(@c_2 HashMap<String, Object> params);

    // region mobile

    @d_2
    @m_2("mobile/init")
    b_2<InitModel> initMobile(@c_2 HashMap<String, Object> params);

    // endregion

    // region index

    @d_2
    @m_2("mobile/index")
    b_2<IndexResponseItem> getIndex(@c_2 HashMap<String, Object> params);

    // endregion

    @d_2
    @m_2("mobile/getCustomer")
    b_2<GetCustomerInformationRespose> getCustomer(@c_2 HashMap<String, Object> params);

    /**
     * Differs from getCountriesLegacy only by the trailing /1 and the response type.
     */
    @e_2("/srv/service/region/getCountries")
    b_2<CountriesResponseItem> getCountries();

    /**
     * The 1000 is part of the fixed path; no parameter changes it.
     */
    @d_2
    @m_2("order2/updateOrderStatusAs/1000")
    b_2<ClassicResponseItem> updateOrderStatus(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("customer/forgotPassword")
    b_2<ClassicResponseItem> forgotPassword(@c_2 HashMap<String, Object> params);

    /**
     * mobile/updateCustomer is also declared as updateCustomerDetails below and as updateCustomer
     * in WebService, each parsing a different response type.
     */
    @d_2
    @m_2("mobile/updateCustomer")
    b_2<GetCustomerInformationRespose> updateCustomer(@c_2 HashMap<String, Object> params);

    /**
     * The search word goes into the path itself, not into the map.
     */
    @e_2("/srv/service/product/search-json/{search_word}")
    b_2<SearchWordResponseItem> searchProducts(@q("search_word") String searchword);

    @d_2
    @m_2("branchOffice/getBranchOffices")
    b_2<OurStoresItem> getBranchOffices(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("customer/address")
    b_2<ClassicResponseItem> addAddress(@c_2 HashMap<String, Object> params);

    /**
     * selectCampaign and setCouponCode both return the whole cart as GetCartResponseItem.
     */
    @d_2
    @m_2("cart/selectCampaign")
    b_2<GetCartResponseItem> selectCampaign(@c_2 HashMap<String, Object> params);

    @e_2("/srv/service/region/getCountries/1")
    b_2<GetCountriesResponse> getCountriesLegacy();

    @d_2
    @m_2("customer/check")
    b_2<CustomerCheckResponseItem> checkCustomer(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("product/getComments")
    b_2<CommentResponseItem> getComments(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("product/comment")
    b_2<ClassicResponseItem> addComment(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("mobile/link")
    b_2<MobileLinkResponseItem> linkMobile(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("customer/googleCheck")
    b_2<CustomerCheckResponseItem> checkGoogleCustomer(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("customer/facebookCheck")
    b_2<CustomerCheckResponseItem> checkFacebookCustomer(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("auth/login/{user}")
    b_2<ResponseItem> loginWithUser(
        @q("user") String user,
        @c_2 HashMap<String, Object> params
    );

    @d_2
    @m_2("customer/addCustomers")
    b_2<AddCustomerResponseItem> addCustomers(@c_2 HashMap<String, Object> params);

    /**
     * type fills the segment before the fixed MobileApp suffix.
     */
    @d_2
    @m_2("customer/getFields/{type}/MobileApp")
    b_2<CustomerFieldsResponse> getCustomerFields(
        @q("type") String type,
        @c_2 HashMap<String, Object> params
    );

    @d_2
    @m_2("customer/login")
    b_2<CustomerLoginResponseItem> login(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("content/getContent/{content_id}")
    b_2<getContentHtmlResponseItem> getContent(
        @q("content_id") String content_id,
        @c_2 HashMap<String, Object> params
    );

    /**
     * addToCart and removeCartItems share the AddToCardResponseItem response type.
     */
    @d_2
    @m_2("cart/addToCart")
    b_2<AddToCardResponseItem> addToCart(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("cart/getCart/{customer_id}")
    b_2<GetCartResponseItem> getCart(
        @q("customer_id") String customer_id,
        @c_2 HashMap<String, Object> params
    );

    @d_2
    @m_2("cart/removeItems")
    b_2<AddToCardResponseItem> removeCartItems(@c_2 HashMap<String, Object> params);

    /**
     * Same path as WebService.findProduct, but parsed as ProductDetailResponseItem. findProducts
     * below uses the path without the product segment.
     */
    @d_2
    @m_2("product/find/{product}")
    b_2<ProductDetailResponseItem> getProductDetail(
        @q("product") String product,
        @c_2 HashMap<String, Object> params
    );

    @d_2
    @m_2("product/find")
    b_2<ProductGalleryResponseItem> findProducts(@c_2 HashMap<String, Object> params);

    /**
     * params comes before the path value here, unlike most methods. order_type can name any
     * endpoint under mobile/, and the reply is always parsed as GetOrderResponseResponseItem.
     */
    @d_2
    @m_2("mobile/{order_type}")
    b_2<GetOrderResponseResponseItem> getOrdersByType(
        @c_2 HashMap<String, Object> params,
        @q("order_type") String orderType
    );

    /**
     * Adding and removing a favourite share one response type.
     */
    @d_2
    @m_2("mobile/addToFavoriteList")
    b_2<FavoriteAddOrDeleteResponseItem> addFavorite(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("mobile/deleteFromFavoriteList")
    b_2<FavoriteAddOrDeleteResponseItem> removeFavorite(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("mobile/getFavoriteList")
    b_2<FavoritesResponseItem> getFavoriteList(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("cart/setCouponCode")
    b_2<GetCartResponseItem> setCouponCode(@c_2 HashMap<String, Object> params);

    /**
     * parent_id is the second argument, after the map.
     */
    @d_2
    @m_2("category/tree/{parent_id}")
    b_2<CategoriesResponse> getCategoryTree(@c_2 HashMap<String, Object> params, @q("parent_id") String parent_id);

    @d_2
    @m_2("mobile/updateCustomer")
    b_2<GetCustomerResponseItem> updateCustomerDetails(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("mobile/addAlarm")
    b_2<ClassicResponseItem> addAlarm(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("mobile/deleteAlarm/{alarm_id}")
    b_2<ClassicResponseItem> deleteAlarm(
        @q("alarm_id") String alarm_id,
        @c_2 HashMap<String, Object> params
    );

    @d_2
    @m_2("mobile/getAlarmList")
    b_2<FetchAlarmListResponseItem> getAlarmList(@c_2 HashMap<String, Object> params);

}
