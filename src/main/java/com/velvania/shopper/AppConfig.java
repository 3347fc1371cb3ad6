/*
 * Holds process-wide app settings and runtime flags in static fields reached through the single
 * INSTANCE, so every caller reads and writes the same values. Most members are plain getters and
 * setters over those fields. Tag models from the init settings are stored as they arrive, and the
 * position getters turn each tag's detail or list position text into a PositionType through
 * PositionType.parser, falling back to hide. setDetailShowcase and setGeneral work out their flags
 * when they are called, so those flags change only when the setters run again. It also builds the
 * common request parameter map, caches the device id and looks up languages and synced products by
 * id.
 */
package com.velvania.shopper;

import android.app.Activity;

import com.velvania.shopper.model.CurrencyItem;
import com.velvania.shopper.model.FirebaseProductModel;
import com.velvania.shopper.model.InitModel;
import com.velvania.shopper.model.LanguageItem;
import com.velvania.shopper.util.Logger;
import com.velvania.shopper.util.Tool;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;

public final class AppConfig {

    /**
     * Text size choice. The parser maps the three single-letter codes below, and medium is the
     * fallback.
     */
    public enum TextSize {
        small,
        medium,
        big;

        /**
         * The only parser instance, since its constructor is private; callers use
         * TextSize.parser.parse.
         */
        public static final TextSizeParser parser = new TextSizeParser();

        public static final class TextSizeParser {
            private TextSizeParser() {}

            public final TextSize parse(String value) {
                // A Java string switch throws NullPointerException on null, so value must be
                // non-null. Matching is exact and case-sensitive, and any other code, including
                // "", gives medium. Example: "B" gives big, while "b" or "X" gives medium.
                switch (value) {
                    case "K":
                        return small;
                    case "O":
                        return medium;
                    case "B":
                        return big;
                    default:
                        return medium;
                }
            }
        }
    }

    /**
     * Has no parser. It is set directly through setPageUpMode and starts as pageUpOnly.
     */
    public enum PageUpMode {
        hide,
        pageUpOnly,
        actionOnly,
        pageUpAndActionActive
    }

    /**
     * Where a tag is drawn, or hide. The parser accepts exactly these constant names as text.
     */
    public enum PositionType {
        hide,
        left_top,
        left_bottom,
        right_top,
        right_bottom,
        rich_bar;

        /**
         * The only parser instance. Every position getter in AppConfig goes through it.
         */
        public static final PositionParser parser = new PositionParser();

        public static final class PositionParser {
            private PositionParser() {}

            public final PositionType parse(String value) {
                // Matching is exact and case-sensitive. "" and any unknown text give hide, the
                // same as "hide", so the getters pass "" for a missing position instead of null. A
                // null value would throw here, because a string switch cannot take null.
                switch (value) {
                    case "hide":
                        return hide;
                    case "left_top":
                        return left_top;
                    case "left_bottom":
                        return left_bottom;
                    case "right_top":
                        return right_top;
                    case "right_bottom":
                        return right_bottom;
                    case "rich_bar":
                        return rich_bar;
                    default:
                        return hide;
                }
            }
        }
    }

    private static String TAG = "Config";
    /**
     * The only instance. All state is static, so calls through INSTANCE and the two static getters
     * below reach the same fields.
     */
    public static final AppConfig INSTANCE = new AppConfig();

    /**
     * These lists start empty and have no setters here. Their getters return the same list
     * objects, so callers fill and read them in place.
     */
    private static ArrayList<InitModel.Settings.Contact> contacts = new ArrayList<>();
    private static ArrayList<LanguageItem> languages = new ArrayList<>();
    private static ArrayList<CurrencyItem> currencies = new ArrayList<>();
    /**
     * Cache for getDeviceId. A blank value means the id has not been fetched yet.
     */
    private static String deviceId = "";
    private static boolean enabled = true;
    private static boolean showFooter = true;
    private static boolean showBanner = true;
    private static boolean showSearch = true;
    /**
     * Both sizes are stored as given by their setters. Nothing here keeps bigTextSize larger than
     * textSize.
     */
    private static TextSize textSize = TextSize.medium;
    private static TextSize bigTextSize = TextSize.big;
    private static String lastQuery = "";
    private static PageUpMode pageUpMode = PageUpMode.pageUpOnly;
    private static boolean showPageUp = true;
    /**
     * Stays the default until setPageLimit runs, and is stored with no range check.
     */
    private static int pageLimit = 6;
    private static String favoriteIcon = "heart";
    /**
     * Starts as the R.id.home resource id until setHomeMenuId replaces it.
     */
    private static int homeMenuId = R.id.home;
    /**
     * Final, so its getter always returns this same list. Callers fill it in place, and
     * existProductInFirebase searches it.
     */
    private static final ArrayList<FirebaseProductModel> firebaseProducts = new ArrayList<>();

    /**
     * Each tag model stays null until its setter runs. Every position getter treats a null tag, or
     * a null position inside it, as hide.
     */
    private static InitModel.Settings.Tags.Favorite favoriteTag;
    private static InitModel.Settings.Tags.New newTag;
    private static InitModel.Settings.Tags.Stock stockTag;
    private static InitModel.Settings.Tags.StockOut stockOutTag;
    private static InitModel.Settings.Tags.Share shareTag;
    private static InitModel.Settings.Tags.PriceAlarm priceAlarmTag;
    private static InitModel.Settings.Tags.StockAlarm stockAlarmTag;
    private static InitModel.Settings.Tags.S1 s1Tag;
    private static InitModel.Settings.Tags.S2 s2Tag;
    /**
     * These stay null until their setters run, and their getters return null before then, so
     * callers must check.
     */
    private static InitModel.Settings.BottomActionButton bottomActionButton;
    private static InitModel.Settings.VariablesModel variables;
    private static InitModel.Settings.MessageModel messageModel;
    private static InitModel.Settings.LoginCustomizeModel loginCustomize;
    private static InitModel.Settings.Product productConfig;
    private static InitModel.Settings.DetailShowcase detailShowcase;
    private static InitModel.SearchBar.HomeExtraAction homeExtraAction;

    /**
     * These primitives start at false or 0.0 and keep that value until their setters run. Each has
     * its own setter except detailListActive and detailVariantActive.
     */
    private static boolean promoEnabled;
    private static boolean cartVisible;
    private static boolean newsEnabled;
    private static boolean wishlistEnabled;
    /**
     * The setters store these bounds as given. Nothing keeps minPrice at or below maxPrice.
     */
    private static double maxPrice;
    private static double minPrice;
    private static boolean tagsEnabled;
    private static boolean showPrice;
    private static boolean notifyEnabled;
    private static boolean offlineMode;
    private static boolean loaded;
    private static boolean searchEnabled;
    private static boolean cartEnabled;
    private static boolean autoFocus;
    private static boolean autoFocusFlag;
    private static boolean tabsVisible;
    private static double ratio;
    private static boolean discountEnabled;
    private static boolean hasFooter;
    private static boolean wideLayout;
    private static int retryCount;
    private static boolean isGrid;
    private static boolean hasPermission;
    private static boolean toolbarVisible;
    private static boolean homeLoaded;
    private static boolean tabsVisibleFlag;
    private static boolean productLoaded;
    /**
     * Written only by setDetailShowcase, as flags derived from the showcase model.
     */
    private static boolean detailListActive;
    private static boolean detailVariantActive;
    private static boolean touchEvents;
    private static boolean touchEventOff;
    private static boolean productStockActive;
    /**
     * Read from mobile/init's General section by setGeneral. Until then they hold General's own
     * defaults: the discount rate is shown, variants are listed as text and the first one is
     * preselected.
     */
    private static boolean discountRateHidden;
    private static boolean variantImageEnabled;
    private static boolean variantSelectEnabled = true;

    private AppConfig() {}

    /**
     * Returns the shared list itself, so changes the caller makes show up in getLanguageName.
     */
    public final ArrayList<LanguageItem> getLanguages() {
        return languages;
    }

    public final void setWideLayout(boolean value) {
        wideLayout = value;
    }

    public final double getMaxPrice() {
        return maxPrice;
    }

    public final InitModel.Settings.LoginCustomizeModel getLoginCustomize() {
        return loginCustomize;
    }

    public final int getPageLimit() {
        return pageLimit;
    }

    public final double getMinPrice() {
        return minPrice;
    }

    public final InitModel.Settings.MessageModel getMessageModel() {
        return messageModel;
    }

    public final String getLastQuery() {
        return lastQuery;
    }

    public final String getFavoriteIcon() {
        return favoriteIcon;
    }

    public final InitModel.Settings.Tags.New getNewTag() {
        return newTag;
    }

    public final boolean getToolbarVisible() {
        return toolbarVisible;
    }

    public final InitModel.Settings.Tags.PriceAlarm getPriceAlarmTag() {
        return priceAlarmTag;
    }

    public final InitModel.Settings.DetailShowcase getDetailShowcase() {
        return detailShowcase;
    }

    public final InitModel.Settings.Product getProductConfig() {
        return productConfig;
    }

    public final InitModel.Settings.Tags.S1 getS1Tag() {
        return s1Tag;
    }

    public final InitModel.Settings.Tags.S2 getS2Tag() {
        return s2Tag;
    }

    public final InitModel.SearchBar.HomeExtraAction getHomeExtraAction() {
        return homeExtraAction;
    }

    public final InitModel.Settings.Tags.Share getShareTag() {
        return shareTag;
    }

    public final boolean getAutoFocusFlag() {
        return autoFocusFlag;
    }

    public final boolean getPromoEnabled() {
        return promoEnabled;
    }

    public final boolean getNotifyEnabled() {
        return notifyEnabled;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final boolean getWishlistEnabled() {
        return wishlistEnabled;
    }

    public final boolean getNewsEnabled() {
        return newsEnabled;
    }

    public final boolean getTouchEvents() {
        return touchEvents;
    }

    public final boolean getCartVisible() {
        return cartVisible;
    }

    public final void setBigTextSize(TextSize size) {
        bigTextSize = size;
    }

    public final boolean getShowFooter() {
        return showFooter;
    }

    public final void setMaxPrice(double value) {
        maxPrice = value;
    }

    public final boolean getAutoFocus() {
        return autoFocus;
    }

    public final void setMinPrice(double value) {
        minPrice = value;
    }

    public final boolean getLoaded() {
        return loaded;
    }

    public final boolean getShowBanner() {
        return showBanner;
    }

    public final boolean getShowSearch() {
        return showSearch;
    }

    public final void setTagsEnabled(boolean value) {
        tagsEnabled = value;
    }

    public final InitModel.Settings.Tags.StockAlarm getStockAlarmTag() {
        return stockAlarmTag;
    }

    public final void setCartEnabled(boolean value) {
        cartEnabled = value;
    }

    public final boolean getTabsVisible() {
        return tabsVisible;
    }

    public final ArrayList<InitModel.Settings.Contact> getContacts() {
        return contacts;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final double getRatio() {
        return ratio;
    }

    public final boolean getSearchEnabled() {
        return searchEnabled;
    }

    public final void setTouchEventOff(boolean value) {
        touchEventOff = value;
    }

    public final boolean getWideLayout() {
        return wideLayout;
    }

    public final void setDiscountEnabled(boolean value) {
        discountEnabled = value;
    }

    public final boolean getOfflineMode() {
        return offlineMode;
    }

    public final void setShowPageUp(boolean value) {
        showPageUp = value;
    }

    public final boolean getHasPermission() {
        return hasPermission;
    }

    public final void setHomeLoaded(boolean value) {
        homeLoaded = value;
    }

    public final boolean isGrid() {
        return isGrid;
    }

    public final InitModel.Settings.Tags.Favorite getFavoriteTag() {
        return favoriteTag;
    }

    public final boolean getHasFooter() {
        return hasFooter;
    }

    public final boolean getShowPrice() {
        return showPrice;
    }

    /**
     * Reads the New tag's detail-page position. A null tag or null position becomes "", which
     * parses to hide. Example: "right_top" gives right_top, but "Right_Top" gives hide.
     */
    public final PositionType getPositionNew() {
        InitModel.Settings.Tags.New tag = newTag;
        String position;
        if (tag == null || (position = tag.getPositionDetail()) == null) {
            position = "";
        }
        return PositionType.parser.parse(position);
    }

    public final void setPromoEnabled(boolean value) {
        promoEnabled = value;
    }

    /**
     * Same as getPositionNew, but reads the list position instead of the detail-page one.
     */
    public final PositionType getPositionListNew() {
        InitModel.Settings.Tags.New tag = newTag;
        String position;
        if (tag == null || (position = tag.getPositionList()) == null) {
            position = "";
        }
        return PositionType.parser.parse(position);
    }

    public final boolean getTagsEnabled() {
        return tagsEnabled;
    }

    /**
     * Falls back to "hide" rather than "". Both parse to hide, so a missing PriceAlarm tag gives
     * the same result as in the other getters.
     */
    public final PositionType getPositionPriceAlarm() {
        InitModel.Settings.Tags.PriceAlarm tag = priceAlarmTag;
        String position;
        if (tag == null || (position = tag.getPositionDetail()) == null) {
            position = "hide";
        }
        return PositionType.parser.parse(position);
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Detail-page position of the S1 tag, or hide when the tag or its position is null.
     */
    public final PositionType getPositionS1() {
        InitModel.Settings.Tags.S1 tag = s1Tag;
        String position;
        if (tag == null || (position = tag.getPositionDetail()) == null) {
            position = "";
        }
        return PositionType.parser.parse(position);
    }

    public final void setWishlistEnabled(boolean value) {
        wishlistEnabled = value;
    }

    /**
     * List position of the S1 tag, with the same null fallback to hide.
     */
    public final PositionType getPositionListS1() {
        InitModel.Settings.Tags.S1 tag = s1Tag;
        String position;
        if (tag == null || (position = tag.getPositionList()) == null) {
            position = "";
        }
        return PositionType.parser.parse(position);
    }

    public final void setNewsEnabled(boolean value) {
        newsEnabled = value;
    }

    /**
     * Detail-page position of the S2 tag. Null input gives hide.
     */
    public final PositionType getPositionS2() {
        InitModel.Settings.Tags.S2 tag = s2Tag;
        String position;
        if (tag == null || (position = tag.getPositionDetail()) == null) {
            position = "";
        }
        return PositionType.parser.parse(position);
    }

    public final void setTouchEvents(boolean value) {
        touchEvents = value;
    }

    /**
     * List position of the S2 tag. Null input gives hide.
     */
    public final PositionType getPositionListS2() {
        InitModel.Settings.Tags.S2 tag = s2Tag;
        String position;
        if (tag == null || (position = tag.getPositionList()) == null) {
            position = "";
        }
        return PositionType.parser.parse(position);
    }

    public final void setCartVisible(boolean value) {
        cartVisible = value;
    }

    /**
     * The Share tag has only a detail-page position getter, with no list variant.
     */
    public final PositionType getPositionShare() {
        InitModel.Settings.Tags.Share tag = shareTag;
        String position;
        if (tag == null || (position = tag.getPositionDetail()) == null) {
            position = "";
        }
        return PositionType.parser.parse(position);
    }

    public final void setShowFooter(boolean value) {
        showFooter = value;
    }

    /**
     * Like the PriceAlarm getter, this falls back to "hide", which gives the same result as "".
     */
    public final PositionType getPositionStockAlarm() {
        InitModel.Settings.Tags.StockAlarm tag = stockAlarmTag;
        String position;
        if (tag == null || (position = tag.getPositionDetail()) == null) {
            position = "hide";
        }
        return PositionType.parser.parse(position);
    }

    public final void setAutoFocus(boolean value) {
        autoFocus = value;
    }

    /**
     * Detail-page position of the StockOut tag. Null input gives hide.
     */
    public final PositionType getPositionStockOut() {
        InitModel.Settings.Tags.StockOut tag = stockOutTag;
        String position;
        if (tag == null || (position = tag.getPositionDetail()) == null) {
            position = "";
        }
        return PositionType.parser.parse(position);
    }

    public final void setLoaded(boolean value) {
        loaded = value;
    }

    /**
     * List position of the StockOut tag. Null input gives hide.
     */
    public final PositionType getPositionListStockOut() {
        InitModel.Settings.Tags.StockOut tag = stockOutTag;
        String position;
        if (tag == null || (position = tag.getPositionList()) == null) {
            position = "";
        }
        return PositionType.parser.parse(position);
    }

    public final void setShowSearch(boolean value) {
        showSearch = value;
    }

    /**
     * Detail-page position of the Stock tag. Null input gives hide.
     */
    public final PositionType getPositionStock() {
        InitModel.Settings.Tags.Stock tag = stockTag;
        String position;
        if (tag == null || (position = tag.getPositionDetail()) == null) {
            position = "";
        }
        return PositionType.parser.parse(position);
    }

    public final ArrayList<CurrencyItem> getCurrencies() {
        return currencies;
    }

    /**
     * List position of the Stock tag. Null input gives hide.
     */
    public final PositionType getPositionListStock() {
        InitModel.Settings.Tags.Stock tag = stockTag;
        String position;
        if (tag == null || (position = tag.getPositionList()) == null) {
            position = "";
        }
        return PositionType.parser.parse(position);
    }

    public final void setSearchEnabled(boolean value) {
        searchEnabled = value;
    }

    public final int getHomeMenuId() {
        return homeMenuId;
    }

    public final void setOfflineMode(boolean value) {
        offlineMode = value;
    }

    public final void setHasPermission(boolean value) {
        hasPermission = value;
    }

    public final void setGrid(boolean value) {
        isGrid = value;
    }

    public final void setFavoriteTag(InitModel.Settings.Tags.Favorite tag) {
        favoriteTag = tag;
    }

    public final void setShowBanner(boolean value) {
        showBanner = value;
    }

    public final void setShowPrice(boolean value) {
        showPrice = value;
    }

    public final void setProductLoaded(boolean value) {
        productLoaded = value;
    }

    public final InitModel.Settings.BottomActionButton getBottomActionButton() {
        return bottomActionButton;
    }

    public final PageUpMode getPageUpMode() {
        return pageUpMode;
    }

    public final void setProductStockActive(boolean value) {
        productStockActive = value;
    }

    public final void setTabsVisibleFlag(boolean value) {
        tabsVisibleFlag = value;
    }

    /**
     * Builds a new map on each call, so a caller can add keys without touching another caller's
     * map. The five values are read from AppPreferences at call time, so a changed language or
     * currency shows up on the next call.
     */
    public final HashMap<String, Object> getParamsValues() {
        Logger.INSTANCE.d("CountryCode", "countryGeoCode : " + AppPreferences.INSTANCE.getCountryGeoCode());
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppPreferences.INSTANCE.getToken());
        params.put("language", AppPreferences.INSTANCE.getLanguage());
        params.put("currency", AppPreferences.INSTANCE.getCurrency());
        params.put("country_code", AppPreferences.INSTANCE.getCountryGeoCode());
        params.put("MobileToken", AppPreferences.INSTANCE.getMobileToken());
        // only the keys are logged, the values hold tokens
        Logger.INSTANCE.d(TAG, "default params : " + params.keySet().toString() + "Local : " + AppPreferences.INSTANCE.getLanguage());
        Logger.INSTANCE.d(TAG, "Customer_id : " + AppPreferences.INSTANCE.getCustomerId());
        return params;
    }

    public final boolean getDetailListActive() {
        return detailListActive;
    }

    public final boolean getDetailVariantActive() {
        return detailVariantActive;
    }

    public final ArrayList<FirebaseProductModel> getFirebaseProducts() {
        return firebaseProducts;
    }

    public final void setToolbarVisible(boolean visible) {
        toolbarVisible = visible;
    }

    public final void setAutoFocusFlag(boolean value) {
        autoFocusFlag = value;
    }

    public final boolean getProductLoaded() {
        return productLoaded;
    }

    public final void setNotifyEnabled(boolean value) {
        notifyEnabled = value;
    }

    public final boolean getCartEnabled() {
        return cartEnabled;
    }

    public final boolean getProductStockActive() {
        return productStockActive;
    }

    public final boolean getTabsVisibleFlag() {
        return tabsVisibleFlag;
    }

    public final boolean getTouchEventOff() {
        return touchEventOff;
    }

    public final boolean getDiscountEnabled() {
        return discountEnabled;
    }

    public final boolean getShowPageUp() {
        return showPageUp;
    }

    public final boolean getHomeLoaded() {
        return homeLoaded;
    }

    public final TextSize getBigTextSize() {
        return bigTextSize;
    }

    public final TextSize getTextSize() {
        return textSize;
    }

    public final void setTabsVisible(boolean value) {
        tabsVisible = value;
    }

    public final void setNewTag(InitModel.Settings.Tags.New tag) {
        newTag = tag;
    }

    public final void setTextSize(TextSize size) {
        textSize = size;
    }

    public final InitModel.Settings.VariablesModel getVariables() {
        return variables;
    }

    public final void setStockTag(InitModel.Settings.Tags.Stock tag) {
        stockTag = tag;
    }

    public final void setPageLimit(int limit) {
        pageLimit = limit;
    }

    public final void setRetryCount(int count) {
        retryCount = count;
    }

    public final void setStockOutTag(InitModel.Settings.Tags.StockOut tag) {
        stockOutTag = tag;
    }

    /**
     * List position of the Favorite tag. Null input gives hide.
     */
    public final PositionType getPositionListFavorite() {
        InitModel.Settings.Tags.Favorite tag = favoriteTag;
        String position;
        if (tag == null || (position = tag.getPositionList()) == null) {
            position = "";
        }
        return PositionType.parser.parse(position);
    }

    public final void setFavoriteIcon(String icon) {
        favoriteIcon = icon;
    }

    public final void setShareTag(InitModel.Settings.Tags.Share tag) {
        shareTag = tag;
    }

    /**
     * Scans firebaseProducts in order and stops at the first match. It returns false for an empty
     * list. Objects.equals allows null, so a null productId matches only an entry whose id is also
     * null.
     */
    public final boolean existProductInFirebase(String productId) {
        for (FirebaseProductModel product : firebaseProducts) {
            if (Objects.equals(product.getProductId(), productId)) {
                return true;
            }
        }
        return false;
    }

    public final void setPriceAlarmTag(InitModel.Settings.Tags.PriceAlarm tag) {
        priceAlarmTag = tag;
    }

    public final void setStockAlarmTag(InitModel.Settings.Tags.StockAlarm tag) {
        stockAlarmTag = tag;
    }

    public final void setS1Tag(InitModel.Settings.Tags.S1 tag) {
        s1Tag = tag;
    }

    public final void setS2Tag(InitModel.Settings.Tags.S2 tag) {
        s2Tag = tag;
    }

    public final void setPageUpMode(PageUpMode mode) {
        pageUpMode = mode;
    }

    public final void setBottomActionButton(InitModel.Settings.BottomActionButton button) {
        bottomActionButton = button;
    }

    public final void setVariables(InitModel.Settings.VariablesModel model) {
        variables = model;
    }

    public final void setRatio(double value) {
        ratio = value;
    }

    public final void setHasFooter(boolean value) {
        hasFooter = value;
    }

    public final void setMessageModel(InitModel.Settings.MessageModel model) {
        messageModel = model;
    }

    public final void setLoginCustomize(InitModel.Settings.LoginCustomizeModel model) {
        loginCustomize = model;
    }

    public final void setHomeMenuId(int id) {
        homeMenuId = id;
    }

    public final void setProductConfig(InitModel.Settings.Product product) {
        productConfig = product;
    }

    /**
     * Works out both flags before storing the model. Example: a showcase with an empty list and a
     * set variant gives detailListActive false and detailVariantActive true. A null value gives
     * both false. The list flag needs a list that is non-null and not empty.
     */
    public final void setDetailShowcase(InitModel.Settings.DetailShowcase value) {
        Collection<?> list;
        detailListActive = value != null && (list = value.getList()) != null && !list.isEmpty();
        detailVariantActive = (value != null ? value.getVariant() : null) != null;
        Logger.INSTANCE.d(TAG, "detailShowcaseListActive : " + detailListActive + " , detailShowcaseVariantActive : " + detailVariantActive);
        detailShowcase = value;
    }

    public final void setHomeExtraAction(InitModel.SearchBar.HomeExtraAction action) {
        homeExtraAction = action;
    }

    /**
     * True hides the discount rate tag on product lists (indirimOraniGizle).
     */
    public final boolean isDiscountRateHidden() {
        return discountRateHidden;
    }

    /**
     * True lists variants by their photos (varyantiFotografOlarakGoster).
     */
    public static boolean isVariantImageEnabled() {
        return variantImageEnabled;
    }

    /**
     * True preselects a variant when a product detail opens (onTanimliAltUrunTur1Secili).
     */
    public static boolean isVariantSelectEnabled() {
        return variantSelectEnabled;
    }

    /**
     * Each flag is on only for "1". A null section puts back General's defaults.
     */
    public final void setGeneral(InitModel.Settings.General general) {
        // Each call overwrites all three flags, so a later call with a section missing a field
        // resets that flag. Example: a value of "0", "true" or null leaves discountRateHidden
        // false.
        discountRateHidden = general != null && "1".equals(general.getIndirimOraniGizle());
        variantImageEnabled = general != null && "1".equals(general.getVaryantiFotografOlarakGoster());
        // This flag works the other way round. A null section keeps it true, but a section whose
        // field is anything other than "1", including null, turns it off.
        variantSelectEnabled = general == null || "1".equals(general.getOnTanimliAltUrunTur1Secili());
    }

    /**
     * Asks Tool for the id only while the cache is blank, which means empty or only whitespace.
     * After that, every call returns the cached value and ignores the activity passed in. If Tool
     * returns a blank id, the next call asks again.
     */
    public final String getDeviceId(Activity activity) {
        if (StringsKt.isBlank(deviceId)) {
            deviceId = Tool.getDeviceId(activity);
        }
        return deviceId;
    }

    /**
     * Detail-page position of the Favorite tag. Null input gives hide.
     */
    public final PositionType getPositionFavorite() {
        InitModel.Settings.Tags.Favorite tag = favoriteTag;
        String position;
        if (tag == null || (position = tag.getPositionDetail()) == null) {
            position = "";
        }
        return PositionType.parser.parse(position);
    }

    /**
     * Returns the name of the first language whose id equals key. It returns "" when nothing
     * matches or that item's name is null. A later item with the same id is never reached.
     * Objects.equals lets a null key match an item whose id is null.
     */
    public final String getLanguageName(String key) {
        for (LanguageItem item : languages) {
            if (Objects.equals(item.getId(), key)) {
                String name = item.getName();
                return name != null ? name : "";
            }
        }
        return "";
    }
}
