package com.velvania.shopper.network;

import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.GetCountriesResponse;
import com.velvania.shopper.model.response.GetCustomerInformationRespose;
import com.velvania.shopper.model.response.GetSiteSettingByKeyResponse;
import com.velvania.shopper.model.response.HopiSigninResponse;
import com.velvania.shopper.model.response.ImageUploadPersonalizationResponse;
import com.velvania.shopper.model.response.ProductGalleryResponseItem;
import com.velvania.shopper.model.response.SetLocationResponse;

import f.d.u;

import java.util.HashMap;

import k.b0;
import k.w;

import app.meta.c_2;
import app.meta.d_2;
import app.meta.e_2;
import app.meta.j_2;
import app.meta.m_2;
import app.meta.o;
import app.meta.q;
import app.meta.r;

/**
 * Returns u rather than the b_2 used by ApiService, although several paths appear in both
 * interfaces.
 */
public interface  WebService {
    @d_2
    @m_2("mobile/updateCustomer")
    u<GetCustomerInformationRespose> updateCustomer(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("hopi/signin")
    u<HopiSigninResponse> hopiSignin(@c_2 HashMap<String, Object> params);

    /**
     * Same path as ApiService.getProductDetail, but the response is parsed into a different type.
     */
    @d_2
    @m_2("product/find/{product}")
    u<ProductGalleryResponseItem> findProduct(@q("product") String product, @c_2 HashMap<String, Object> params);

    @d_2
    @m_2("hopi/removeCampaign")
    u<ClassicResponseItem> removeCampaign(@c_2 HashMap<String, Object> params);

    /**
     * The leading slash resolves from the host root, so the base URL's own path is not part of
     * this address. The path also carries a url part alongside param.
     */
    @j_2
    @m_2("/conn/product/Personalization/sendImage/{product_id}")
    u<ImageUploadPersonalizationResponse> uploadPersonalizationImage(@q("product_id") String product, @o("url") b0 url, @o w.b_2 param);


    @d_2
    @m_2("hopi/setCampaign")
    u<ClassicResponseItem> setCampaign(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("setting/getSettingByKey/{key}")
    u<GetSiteSettingByKeyResponse> getSiteSettingByKey(@q("key") String key, @c_2 HashMap<String, Object> params);

    @d_2
    @m_2("mobile/availableDeliveryTimes")
    u<SetLocationResponse> getAvailableDeliveryTimes(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("mobile/deleteCustomer")
    u<ClassicResponseItem> deleteCustomer(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("mobile/setDeliveryTime")
    u<ClassicResponseItem> setDeliveryTime(@c_2 HashMap<String, Object> params);

    @d_2
    @m_2("mobile/setLocation")
    u<SetLocationResponse> setLocation(@c_2 HashMap<String, Object> params);

    /**
     * Leading slash, so this resolves from the host root. Same path as
     * ApiService.getCountriesLegacy, but this one also takes a language value.
     */
    @e_2("/srv/service/region/getCountries/1")
    u<GetCountriesResponse> getCountries(@r("language") String language);

}
