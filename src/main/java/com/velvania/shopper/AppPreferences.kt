/*
 * Keeps app-wide settings, session fields and cached lists as typed properties over persistent
 * key-value storage, each under a fixed key. Scalar properties go through Share, and a getter
 * returns its given default while nothing is stored under its key. The three list properties go
 * through a lazily created TinyDB instead: every read calls getListObject and every write calls
 * putListObject with the whole list. Some setters write more than one key: the login setters may
 * raise willShowWelcomeMessage, and setting language also rewrites languageDisplayName. reset,
 * resetDeliveryTime and clearSelectedLocation write fixed values back to groups of keys, and
 * addSearchProduct reads, extends and rewrites the search history.
 */
package com.velvania.shopper

import com.velvania.shopper.model.InitModel.CountryDefault
import com.velvania.shopper.model.data.CategoryModel
import com.velvania.shopper.model.response.SearchWordResponseItem.SearchProductModel
import com.velvania.shopper.util.Share.Companion as Share
import com.velvania.shopper.util.TinyDB
import com.velvania.shopper.util.Tool

object AppPreferences {
    /**
     * Built on the first access to any list property, not when the object loads, so the
     * application context must be available by then.
     */
    private val tinyDB by lazy { TinyDB(VelvaniaApplication.getAppContext()) }
    /**
     * resetDeliveryTime writes 0, which is also the default here, so after a reset this reads the
     * same as a key that was never stored.
     */
    var deliveryTimeOperationId: Int
        get() = Share.getInt("delivery_time_operation_id", 0)
        set(deliveryTimeOperationId) = Share.put("delivery_time_operation_id", deliveryTimeOperationId)
    var selectedCityName: String
        get() = Share.getString("selected_city_name", "")
        set(selectedCityName) = Share.put("selected_city_name", selectedCityName)
    var selectedTownCode: String
        get() = Share.getString("selected_town_code", "")
        set(selectedTownCode) = Share.put("selected_town_code", selectedTownCode)
    var selectedTownName: String
        get() = Share.getString("selected_town_name", "")
        set(selectedTownName) = Share.put("selected_town_name", selectedTownName)
    var token: String
        get() = Share.getString("token", "")
        set(token) = Share.put("token", token)
    /**
     * Unlike the currency and language flags below, this flag reads true until something stores
     * false.
     */
    var ipConstantCountry: Boolean
        get() = Share.getBoolean("ip_constant_country", true)
        set(isActive) = Share.put("ip_constant_country", isActive)
    var ipConstantCurrency: Boolean
        get() = Share.getBoolean("ip_constant_currency", false)
        set(isActive) = Share.put("ip_constant_currency", isActive)
    var ipConstantLanguage: Boolean
        get() = Share.getBoolean("ip_constant_language", false)
        set(isActive) = Share.put("ip_constant_language", isActive)
    var kvkkCustomerLastApproval: Long
        get() = Share.getLong("kvkk_customer_last_approval", 0L)
        set(kvkkCustomerLastApproval) = Share.put("kvkk_customer_last_approval", kvkkCustomerLastApproval)
    var kvkkLastChange: Long
        get() = Share.getLong("kvkk_last_change", 0L)
        set(kvkkLastChange) = Share.put("kvkk_last_change", kvkkLastChange)
    var languageDisplayName: String
        get() = Share.getString("language_display_name", "Türkçe")
        set(value) = Share.put("language_display_name", value)
    var mobileToken: String
        get() = Share.getString("mobile_token", "")
        set(mobileToken) = Share.put("mobile_token", mobileToken)
    var productDescriptionHtmlHeader: String
        get() = Share.getString("product_description_html_header", "")
        set(htmlHeader) = Share.put("product_description_html_header", htmlHeader)
    /**
     * The getter casts whatever getListObject returns to a nullable list. The setter casts its
     * argument to the non-null ArrayList<Any>, so the assigned list must not be null.
     */
    @Suppress("UNCHECKED_CAST")
    var searchProductHistory: ArrayList<SearchProductModel>?
        get() = tinyDB.getListObject("search_product_history", SearchProductModel::class.java) as ArrayList<SearchProductModel>?
    set(searchProductHistory) = tinyDB.putListObject("search_product_history", searchProductHistory as ArrayList<Any>)
    var selectedCityCode: String
        get() = Share.getString("selected_city_code", "")
        set(selectedCityCode) = Share.put("selected_city_code", selectedCityCode)
    /**
     * Both this value and virguleCharOrder read 2 until something is stored.
     */
    var virguleChar: Int
        get() = Share.getInt("virgule_char", 2)
        set(virguleChar) = Share.put("virgule_char", virguleChar)
    var virguleCharOrder: Int
        get() = Share.getInt("virgule_char_order", 2)
        set(virguleCharOrder) = Share.put("virgule_char_order", virguleCharOrder)
    var willShowWelcomeMessage: Boolean
        get() = Share.getBoolean("will_show_welcome_message", false)
        set(willShowWelcomeMessage) = Share.put("will_show_welcome_message", willShowWelcomeMessage)
    var isDealerRegisterActive: Boolean
        get() = Share.getBoolean("dealer_register_active", false)
        set(isActive) = Share.put("dealer_register_active", isActive)
    var isFacebookLoginActive: Boolean
        get() = Share.getBoolean("facebook_login_active", false)
        set(isActive) = Share.put("facebook_login_active", isActive)
    var isActiveFilterCount: Boolean
        get() = Share.getBoolean("is_active_filter_count", false)
        set(isActive) = Share.put("is_active_filter_count", isActive)
    var firebaseFavoritesActive: Boolean
        get() = Share.getBoolean("firebase_favorites_active", false)
        set(isActive) = Share.put("firebase_favorites_active", isActive)
    var firebaseLastViewedProductsActive: Boolean
        get() = Share.getBoolean("firebase_last_viewed_products_active", false)
        set(isActive) = Share.put("firebase_last_viewed_products_active", isActive)
    var firebaseRegisterDeviceActive: Boolean
        get() = Share.getBoolean("firebase_register_device_active", false)
        set(isActive) = Share.put("firebase_register_device_active", isActive)
    var isGoogleLoginActive: Boolean
        get() = Share.getBoolean("google_login_active", false)
        set(isActive) = Share.put("google_login_active", isActive)
    var isActiveLocationBasedShipping: Boolean
        get() = Share.getBoolean("is_active_location_based_shipping", false)
        set(isActive) = Share.put("is_active_location_based_shipping", isActive)
    var isActiveLoginByPhone: Boolean
        get() = Share.getBoolean("is_active_login_by_phone", false)
        set(isActive) = Share.put("is_active_login_by_phone", isActive)
    var isMemberRegisterActive: Boolean
        get() = Share.getBoolean("member_register_active", true)
        set(isActive) = Share.put("member_register_active", isActive)
    var isDeleteAccountButtonActive: Boolean
        get() = Share.getBoolean("is_delete_account_button_active", false)
        set(isActive) = Share.put("is_delete_account_button_active", isActive)
    /**
     * The JvmName annotations make Java callers see getIsDisplayedBirthdayAppIcon and
     * setIsDisplayedBirthdayAppIcon instead of Kotlin's default accessor names for an "is"
     * property.
     */
    @get:JvmName("getIsDisplayedBirthdayAppIcon") @set:JvmName("setIsDisplayedBirthdayAppIcon")
    var isDisplayedBirthdayAppIcon: Boolean
        get() = Share.getBoolean("is_displayed_birthday_app_icon", false)
        set(isDisplayed) = Share.put("is_displayed_birthday_app_icon", isDisplayed)
    /**
     * Reads true until something stores false.
     */
    var firstApplication: Boolean
        get() = Share.getBoolean("first_application", true)
        set(firstApplication) = Share.put("first_application", firstApplication)
    /**
     * The same JvmName renaming applies here. reset writes this back to false, together with
     * kvkkCustomerLastApproval.
     */
    @get:JvmName("getIsKvkkApproved") @set:JvmName("setIsKvkkApproved")
    var isKvkkApproved: Boolean
        get() = Share.getBoolean("is_kvkk_approved", false)
        set(isKvkkApproved) = Share.put("is_kvkk_approved", isKvkkApproved)

    var countryName: String
        get() = Share.getString("country_name", "Türkiye")
        set(countryName) = Share.put("country_name", countryName)

    /**
     * Computed on each read and never stored. It is true when any one of the three login flags is
     * stored true, and reset clears all three.
     */
    val isLoggedIn: Boolean
        get() = isLoginEmail || isLoginFacebook || isLoginGoogle

    var customerRegisterKey: String
        get() = Share.getString("customer_register_key", "")
        set(key) = Share.put("customer_register_key", key)
    var customerRegisterValue: String
        get() = Share.getString("customer_register_value", "")
        set(value) = Share.put("customer_register_value", value)
    // A successful login schedules the welcome message
    @get:JvmName("getIsLoginEmail") @set:JvmName("setIsLoginEmail")
    var isLoginEmail: Boolean
        get() = Share.getBoolean("is_login_email", false)
        set(isLoginEmail) {
            // Passing false leaves willShowWelcomeMessage as it was, so logging out through these
            // setters or through reset does not withdraw a pending welcome message.
            if (isLoginEmail) willShowWelcomeMessage = true
            Share.put("is_login_email", isLoginEmail)
        }
    @get:JvmName("getIsLoginFacebook") @set:JvmName("setIsLoginFacebook")
    var isLoginFacebook: Boolean
        get() = Share.getBoolean("is_login_facebook", false)
        set(isLoginFacebook) {
            // Same rule as the email setter: only a true value touches the welcome flag.
            if (isLoginFacebook) willShowWelcomeMessage = true
            Share.put("is_login_facebook", isLoginFacebook)
        }
    @get:JvmName("getIsLoginGoogle") @set:JvmName("setIsLoginGoogle")
    var isLoginGoogle: Boolean
        get() = Share.getBoolean("is_login_google", false)
        set(isLoginGoogle) {
            // Same rule again, so the welcome flag is raised whichever of the three login methods
            // succeeds.
            if (isLoginGoogle) willShowWelcomeMessage = true
            Share.put("is_login_google", isLoginGoogle)
        }
    /**
     * Reads true until something stores false.
     */
    var isNewOrder: Boolean
        get() = Share.getBoolean("is_new_order", true)
        set(isNewOrder) = Share.put("is_new_order", isNewOrder)
    var isOrderCancelable: Boolean
        get() = Share.getBoolean("is_order_cancelable", false)
        set(isOrderCancelable) = Share.put("is_order_cancelable", isOrderCancelable)
    var deepLink: String
        get() = Share.getString("deep_link", "")
        set(deepLink) = Share.put("deep_link", deepLink)

    var customerPicUrl: String
        get() = Share.getString("customer_pic_url", "")
        set(customerPicUrl) = Share.put("customer_pic_url", customerPicUrl)

    var deliveryTimeDate: String
        get() = Share.getString("delivery_time_date", "")
        set(value) = Share.put("delivery_time_date", value)

    var deliveryTimeDesc: String
        get() = Share.getString("delivery_time_desc", "")
        set(value) = Share.put("delivery_time_desc", value)

    var dealerRegisterKey: String
        get() = Share.getString("dealer_register_key", "")
        set(key) = Share.put("dealer_register_key", key)

    var dealerRegisterValue: String
        get() = Share.getString("dealer_register_value", "")
        set(value) = Share.put("dealer_register_value", value)

    var fcmToken: String
    get() = Share.getString("fcm_token", "")
    set(fcmToken) = Share.put("fcm_token", fcmToken)

    var invoiceAddress: String
        get() = Share.getString("invoice_address", "")
        set(invoice_address) = Share.put("invoice_address", invoice_address)

    var deliveryAddress: String
        get() = Share.getString("delivery_address", "")
        set(delivery_address) = Share.put("delivery_address", delivery_address)

    var detailHtmlArea: String
        get() = Share.getString("detail_html_area", "")
        set(htmlExtra) = Share.put("detail_html_area", htmlExtra)

    /**
     * Reads 10 until something is stored.
     */
    var firebaseLastViewedProductCount: Int
    get() = Share.getInt("firebase_last_viewed_product_count", 10)
    set(firebaseLastViewedProductCount) = Share.put("firebase_last_viewed_product_count", firebaseLastViewedProductCount)

    /**
     * Reads 5 until something is stored.
     */
    var slideTime: Int
        get() = Share.getInt("slide_time", 5)
        set(slideTime) {
            Share.put("slide_time", slideTime)
        }
    /**
     * Reads "TL" until something is stored.
     */
    var currency: String
        get() = Share.getString("currency", "TL")
        set(currency) = Share.put("currency", currency)

    var cartWebviewUrl: String
        get() = Share.getString("cart_webview_url", "")
        set(url) {
           Share.put("cart_webview_url", url)
        }

    var customerBirthDay: Long
    get() = Share.getLong("customer_birth_day", 0L)
    set(customerBirthDay) = Share.put("customer_birth_day", customerBirthDay)

    var customerEmail: String
        get() = Share.getString("customer_email", "")
        set(email) = Share.put("customer_email", email)

    /**
     * The default "tr" goes with the default display name "Türkçe" above, so both keys agree
     * before either is written.
     */
    var language: String
        get() = Share.getString("language", "tr")
        set(language) {
            Share.put("language", language)
            // Derives the display name from the stored code each time the language is set. A
            // direct write to languageDisplayName stays in place only until the next language
            // assignment.
            this.languageDisplayName = AppConfig.INSTANCE.getLanguageName(language)
        }

    /**
     * The default argument is evaluated before getString runs, so Tool.getCountryIso() is called
     * on every read, even when a value is already stored.
     */
    var countryGeoCode: String
    get() = Share.getString("country_geo_code", Tool.getCountryIso())
    set(countryGeoCode) = Share.put("country_geo_code", countryGeoCode)

    @Suppress("UNCHECKED_CAST")
    var brandList: ArrayList<CategoryModel>?
        get() = tinyDB.getListObject("brand_list", CategoryModel::class.java) as ArrayList<CategoryModel>?
    set(brandList) = tinyDB.putListObject("brand_list", brandList as ArrayList<Any>)

    /**
     * Follows the same cast rules as searchProductHistory: the getter may return null, and the
     * assigned list must be non-null.
     */
    @Suppress("UNCHECKED_CAST")
    var countryDefaults: ArrayList<CountryDefault>?
        get() = tinyDB.getListObject("country_defaults", CountryDefault::class.java) as ArrayList<CountryDefault>?
        set(countryDefaults) = tinyDB.putListObject("country_defaults", countryDefaults as ArrayList<Any>)

    var customerFacebookId: String
        get() = Share.getString("customer_facebook_id", "")
        set(customerFacebookId) = Share.put("customer_facebook_id", customerFacebookId)

    var customerGoogleId: String
        get() = Share.getString("customer_google_id", "")
        set(customerGoogleId) = Share.put("customer_google_id", customerGoogleId)

    var customerId: String
        get() = Share.getString("customer_id", "")
        set(customerId) = Share.put("customer_id", customerId)

    var customerName: String
        get() = Share.getString("customer_name", "")
        set(customerName) = Share.put("customer_name", customerName)

    /**
     * Surname is write-only here. It has no getter, only this setter function, which reset calls
     * with an empty string.
     */
    fun setCustomerSurname(customer_surname: String) {
        Share.put("customer_surname", customer_surname)
    }

    /**
     * Clears the stored customer identity, the login flags, the birthday and the KVKK approval.
     * token, fcmToken, the register keys, the addresses and the location keys are not written
     * here.
     */
    fun reset() {
        mobileToken = ""
        customerName = ""
        setCustomerSurname("")
        customerEmail = ""
        customerId = ""
        customerFacebookId = ""
        customerGoogleId = ""
        customerPicUrl = ""
        // After these three writes isLoggedIn reads false. willShowWelcomeMessage keeps its value,
        // because false never touches it.
        isLoginGoogle = false
        isLoginFacebook = false
        isLoginEmail = false
        // 0 is also the getter default, as it is for kvkkCustomerLastApproval on the next line.
        customerBirthDay = 0
        kvkkCustomerLastApproval = 0
        isKvkkApproved = false
    }

    /**
     * Each value written matches its getter's default, so afterwards the delivery-time fields read
     * as if they had never been set.
     */
    fun resetDeliveryTime() {
        deliveryTimeDate = ""
        deliveryTimeOperationId = 0
        deliveryTimeDesc = ""
    }

    /**
     * Empty strings match these getters' defaults, so the selected city and town read as if never
     * chosen.
     */
    fun clearSelectedLocation() {
        selectedCityCode = ""
        selectedCityName = ""
        selectedTownCode = ""
        selectedTownName = ""
    }

    // Adds the product unless an entry with the same id and title is already stored
    fun addSearchProduct(searchProduct: SearchProductModel){
        // Copies into a fresh list, so a null stored history acts like an empty one and the append
        // below always has a mutable list.
        val history = ArrayList<SearchProductModel>()
        history.addAll(searchProductHistory ?: emptyList())
        // An entry counts as a duplicate only when both id and title match. For example, with {id
        // 5, title "A"} stored, adding {5, "A"} changes nothing, while adding {5, "B"} appends a
        // second entry.
        val searchedProducts = history.filter { it.id == searchProduct.id && it.title == searchProduct.title }
        // A new entry goes to the end of the list, and nothing here limits how long the history
        // grows.
        if (searchedProducts.isEmpty())  history.add(searchProduct)
        // Writes the whole list back even when nothing was added, replacing whatever was stored
        // under the key.
        searchProductHistory = history
    }
}
